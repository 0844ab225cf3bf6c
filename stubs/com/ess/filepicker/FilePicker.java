package com.ess.filepicker;

// Replacement of the EssFilePicker library: opens FilePickerActivity.

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class FilePicker {

    private final Activity mActivity;
    private final Intent mIntent;
    private int mRequestCode;

    private FilePicker(Activity activity) {
        mActivity = activity;
        mIntent = new Intent(activity, FilePickerActivity.class);
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    public FilePicker chooseForMimeType() {
        return this;
    }

    public FilePicker setMaxCount(int maxCount) {
        mIntent.putExtra("max_count", maxCount);
        return this;
    }

    public FilePicker setFileTypes(String[] fileTypes) {
        mIntent.putExtra("file_types", fileTypes);
        return this;
    }

    public FilePicker requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public void start(JSONObject map) {
        mIntent.putExtra("title", map.optString("title")).putExtra("color", map.optString("color"));
        mActivity.startActivityForResult(mIntent, mRequestCode);
    }
}
