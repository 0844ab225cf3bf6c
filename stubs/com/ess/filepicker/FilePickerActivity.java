package com.ess.filepicker;

// Replacement of the EssFilePicker library: ticks up to max_count files of the types in external storage.

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ess.filepicker.model.EssFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FilePickerActivity extends ListActivity {

    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMaxCount = intent.getIntExtra("max_count", 0);
        ArrayList<String> paths = new ArrayList<>();
        scan(Environment.getExternalStorageDirectory(), intent.getStringArrayExtra("file_types"), paths);
        Collections.sort(paths);

        TextView title = new TextView(this);
        title.setText(intent.getStringExtra("title"));
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.parseColor(intent.getStringExtra("color")));
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> confirm());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title);
        layout.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        layout.addView(ok);
        setContentView(layout);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
    }

    private static void scan(File dir, String[] types, ArrayList<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, types, paths);
                continue;
            }
            String name = file.getName().toLowerCase();
            for (String type : types) {
                if (name.endsWith("." + type)) {
                    paths.add(file.getAbsolutePath());
                    break;
                }
            }
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        if (l.getCheckedItemCount() > mMaxCount) {
            l.setItemChecked(position, false);
        }
    }

    private void confirm() {
        ArrayList<EssFile> selected = new ArrayList<>();
        SparseBooleanArray checked = getListView().getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                selected.add(new EssFile((String) getListAdapter().getItem(checked.keyAt(i))));
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", selected));
        finish();
    }
}
