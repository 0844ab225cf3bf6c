/*
 * Drives PickerPlug by hand, without assertions, from system properties: files (comma-separated
 * paths), options (JSON, default {}) and method. With method=selectFile it calls selectFile and
 * answers the started request with the files as file Uris. Otherwise it copies each file into
 * external storage, calls filePicker, grants storage, and ticks every listed entry on the picker
 * screen before confirming. Either way the callback prints the JSON answer to standard output.
 */
package com.quanovex.filepicker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ess.filepicker.FilePickerActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Does the uni-app runtime's part (README: the start). */
@RunWith(RobolectricTestRunner.class)
public class PickerPlugExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PickerPlug plug = new PickerPlug();
        plug.mWXSDKInstance = new WXSDKInstance(activity);
        JSONObject options = JSON.parseObject(System.getProperty("options", "{}"));
        JSCallback callback = data -> System.out.println(JSON.toJSONString(data));
        // System.getProperty returns null when files is unset, so the run fails here with a
        // NullPointerException. An empty value gives one empty path.
        String[] files = System.getProperty("files").split(",");

        if ("selectFile".equals(System.getProperty("method"))) {
            plug.selectFile(options, callback);
            // newRawUri needs a first item, so clip starts with files[0] and the loop appends the
            // rest. One file is sent with setData and several with setClipData, the same two
            // result shapes PickerPlugTest feeds to onActivityResult.
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(new File(files[0])));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(new File(files[i]))));
            }
            Intent answer = new Intent();
            if (files.length == 1) {
                answer.setData(clip.getItemAt(0).getUri());
            } else {
                answer.setClipData(clip);
            }
            plug.onActivityResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_OK, answer);
            return;
        }
        for (String path : files) {
            File file = new File(path);
            // Files.copy throws FileAlreadyExistsException when the target exists, so two paths
            // with the same file name, or a second run, stop here.
            Files.copy(file.toPath(), new File(Environment.getExternalStorageDirectory(), file.getName()).toPath());
        }
        plug.filePicker(options, callback);
        // The request code comes from the permission request the shadow activity recorded as a
        // start, and {0, 0} is PERMISSION_GRANTED for both permissions.
        plug.onRequestPermissionsResult(shadowOf(activity).getNextStartedActivityForResult().requestCode, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0, 0});
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        FilePickerActivity screen = Robolectric.buildActivity(FilePickerActivity.class, picker.intent).setup().get();
        ListView list = screen.getListView();
        // performItemClick with a null view still toggles the check state in multiple-choice mode.
        // Clicks beyond the picker's max_count are unticked again by its onListItemClick.
        for (int i = 0; i < list.getCount(); i++) {
            list.performItemClick(null, i, i);
        }
        screen.findViewById(android.R.id.button1).performClick();
        plug.onActivityResult(picker.requestCode, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }
}
