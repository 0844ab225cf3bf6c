/*
 * Weex module with two JS-callable ways to pick files, both reporting back through a stored
 * callback as {code: 0, fileList}. filePicker saves its options and callback, checks storage
 * permissions on API 23 and above, and opens the FilePicker library with request code 10001,
 * either at once or after onRequestPermissionsResult sees code 10053 granted. selectFile instead
 * starts a system GET_CONTENT picker with request code REQUEST. onActivityResult tells the two
 * flows apart by request code. _callback and _options are overwritten on every call, so only the
 * latest caller gets a result.
 */
package com.quanovex.filepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ess.filepicker.FilePicker;
import com.ess.filepicker.model.EssFile;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;

public class PickerPlug extends WXModule {

    /**
     * Request code for the system picker started by selectFile; it must differ from 10001, which
     * onActivityResult uses for the FilePicker flow.
     */
    private int REQUEST = 1003;
    /**
     * Set by both JS methods; a second call before the first result arrives replaces it, and the
     * earlier caller is never answered.
     */
    private JSCallback _callback;
    /**
     * Only filePicker sets this; open reads it later, possibly from onRequestPermissionsResult
     * after the permission dialog closes.
     */
    private JSONObject _options;

    /**
     * The arguments are stored before checkPermission because the picker may only open later, once
     * the permission response arrives.
     */
    @JSMethod(uiThread = true)
    public void filePicker(JSONObject options, JSCallback callback) {
        _callback = callback;
        _options = options;
        checkPermission();
    }


    @JSMethod(uiThread = true)
    public void selectFile(JSONObject options, JSCallback callback) {
        _callback = callback;
        String fileTypes = options.getString("type");
        boolean multi = options.getBooleanValue("multiple");


        String[] mimeTypes = null;
        if (TextUtils.isEmpty(fileTypes)) {
            fileTypes = "*/*";
        } else if (fileTypes.indexOf("|") > 0) {
            mimeTypes = fileTypes.split("\\|");
        }

        Intent intent = getDocumentPickerIntent(fileTypes, mimeTypes, multi);

        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST);
    }

    public static Intent getDocumentPickerIntent(String fileTypes,
                                                 String[] mimeTypes, boolean multi) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if (multi) {
            // Multiple selection comes back as ClipData rather than getData, which
            // onActivityResult handles in its else branch.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        if (mimeTypes != null) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.setType("*/*");

        } else {
            if (!TextUtils.isEmpty(fileTypes)) {

                intent.setType(fileTypes);
                return intent;
            }
            intent.setType("*/*");
        }
        return intent;
    }


    /**
     * 打开文件选择器
     */
    private void open(JSONObject options, JSCallback callback) {
        String color = options.getString("bgcolor");
        String title = options.getString("title");
        int maxCount = options.getIntValue("max");
        JSONArray fileTypes = options.getJSONArray("fileTypes");


        // Empty values get defaults: black background, the default title, and a max of 0 becomes
        // 3.
        if (TextUtils.isEmpty(color)) {
            color = "#000000";
        }
        if (TextUtils.isEmpty(title)) {
            title = "文件选择";
        }
        if (maxCount == 0) {
            maxCount = 3;
        }

        // A missing list and an empty list both fall back to the same eight extensions.
        if (fileTypes == null) {
            fileTypes = new JSONArray();
            fileTypes.add("pdf");
            fileTypes.add("doc");
            fileTypes.add("xls");
            fileTypes.add("jpg");
            fileTypes.add("gif");
            fileTypes.add("mp3");
            fileTypes.add("mp4");
            fileTypes.add("zip");
        } else if (fileTypes.size() == 0) {
            fileTypes = new JSONArray();
            fileTypes.add("pdf");
            fileTypes.add("doc");
            fileTypes.add("xls");
            fileTypes.add("jpg");
            fileTypes.add("gif");
            fileTypes.add("mp3");
            fileTypes.add("mp4");
            fileTypes.add("zip");
        }
        String[] types = new String[fileTypes.size()];
        for (int i = 0; i < fileTypes.size(); i++) {
            types[i] = fileTypes.getString(i);
        }

        _callback = callback;

        // Color and title reach the picker as an org.json object; if putOpt fails, the error is
        // printed and the picker still opens with whatever was added.
        org.json.JSONObject map = new org.json.JSONObject();
        try {
            map.putOpt("color", color);
            map.putOpt("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Request code 10001 must match the onActivityResult branch that reads
        // "extra_result_selection".
        FilePicker.from((Activity) mWXSDKInstance.getContext())
                .chooseForMimeType() //文件类型支持
                .setMaxCount(maxCount)
                .setFileTypes(types) //需要筛选的文件类型
                .requestCode(10001)
                .start(map);


    }

    /**
     * 检测是否开启文件权限
     */
    private void checkPermission() {
        // Below API 23 storage permissions are granted at install time, so the picker opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Both WRITE and READ must already be granted to skip the request.
            if (ActivityCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission
                    .WRITE_EXTERNAL_STORAGE) != PackageManager
                    .PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(mWXSDKInstance.getContext(), Manifest.permission
                    .READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {

                // The toast shows only when a rationale is due; the permission request is made
                // either way.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mWXSDKInstance.getContext(),
                        Manifest.permission
                                .WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(mWXSDKInstance.getContext(), "需要开通文件权限，才能正常获取文件！", Toast.LENGTH_SHORT).show();
                }
                // The picker does not open here; it waits for onRequestPermissionsResult with code
                // 10053.
                ActivityCompat.requestPermissions((Activity) mWXSDKInstance.getContext(), new String[]{
                        Manifest
                                .permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        10053);
            } else {
                open(_options, _callback);
            }
        } else {
            open(_options, _callback);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // Counts granted storage permissions and opens the picker if at least one was granted,
        // e.g. READ granted and WRITE denied gives 1 and opens; if both are denied, the callback
        // is never invoked.
        int permission = 0;
        if (requestCode == 10053) {
            for (int i = 0; i < permissions.length; i++) {
                if ((permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        ||
                        (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permission++;
                    }

                }
            }

            if (permission > 0) {
                open(_options, _callback);
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results invoke no callback at all.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("getFilePathByUr", "requestCode=" + requestCode);
            if (requestCode == 10001) {
                ArrayList<EssFile> selectedFiles = data.getParcelableArrayListExtra("extra_result_selection");
                JSONArray array = new JSONArray();

                for (EssFile eFile : selectedFiles) {
                    JSONObject obj = new JSONObject();
                    String path = eFile.getAbsolutePath();

                    try {
                        // URL-encodes the path, then turns '+' into %20 and restores ':', '/' and
                        // '?', so "/sdcard/My File.pdf" becomes "/sdcard/My%20File.pdf"; if
                        // encoding fails, the raw path is kept.
                        path = URLEncoder.encode(path, "utf-8").replaceAll("\\+", "%20");
                        path = path.replaceAll("%3A", ":").replaceAll("%2F", "/");
                        path = path.replaceAll("%3F", "?");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // For a file that does not exist, File.length returns 0, which formats as
                    // "0B".
                    long bytes = eFile.getFile().length();
                    obj.put("bytes", bytes);

                    obj.put("size", formatFileSize(bytes));
                    obj.put("path", path);
                    obj.put("name", eFile.getName());
                    array.add(obj);
                }
                JSONObject o = new JSONObject();
                if (_callback != null) {
                    o.put("code", 0);
                    o.put("fileList", array);
                    _callback.invoke(o);
                }
            } else if (requestCode == REQUEST) {
                // A single pick arrives in getData, and several picks arrive in ClipData.
                Uri uri = data.getData();//取到的是文件的uri

                JSONArray array = new JSONArray();

                if (uri != null) {
                    String path = GetFilePathFromUri.getFileAbsolutePath(mWXSDKInstance.getContext(), uri);

                    if (_callback != null) {
                        JSONObject o = new JSONObject();
                        array.add(path);
                        o.put("code", 0);
                        o.put("fileList", array);
                        _callback.invoke(o);
                    }
                } else {
                    // ClipData items without a URI are skipped; if there is neither a URI nor
                    // ClipData, no callback is made.
                    ClipData clipData = data.getClipData();

                    if (clipData != null) {
                        int l = clipData.getItemCount();

                        for (int i = 0; i < l; i++) {
                            uri = clipData.getItemAt(i).getUri();
                            if (uri != null) {
                                String path = GetFilePathFromUri.getFileAbsolutePath(mWXSDKInstance.getContext(), uri);
                                array.add(path);
                            }
                        }


                        if (_callback != null) {
                            JSONObject o = new JSONObject();
                            o.put("code", 0);
                            o.put("fileList", array);
                            _callback.invoke(o);
                        }
                    }
                }


            }

        }

    }


    /**
     * Picks the unit by 1024 steps and keeps two decimals, e.g. 1536 gives 1536/1024 = 1.5, shown
     * as "1.50KB". Zero is handled on its own because "#.00" would print it as ".00".
     */
    private static String formatFileSize(long size) {//格式化文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size == 0) {
            fileSizeString = "0B";
        } else if (size < 1024) {
            fileSizeString = df.format(size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }


}
