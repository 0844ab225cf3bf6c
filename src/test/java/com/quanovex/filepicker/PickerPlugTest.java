/*
 * Robolectric tests of PickerPlug's two entry points and of GetFilePathFromUri. setUp gives each
 * test a fresh activity and plug, the callbacks store the latest value in answer, and started()
 * pops requests the plug began through the activity shadow. filePicker is followed through the
 * storage permission request (code 10053), the picker screen (10001) and the JSON file list it
 * returns. selectFile (1003) is checked for the intent built from its options and for the paths it
 * returns from single and multiple results.
 */
package com.quanovex.filepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ess.filepicker.FilePickerActivity;
import com.ess.filepicker.model.EssFile;
import com.taobao.weex.WXSDKInstance;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class PickerPlugTest {

    /**
     * Passed both to grantPermissions and as the permission list of faked permission results.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private Activity activity;
    private PickerPlug plug;
    /**
     * Latest value passed to a test's callback; it stays null until the plug calls back.
     */
    private Object answer;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        plug = new PickerPlug();
        plug.mWXSDKInstance = new WXSDKInstance(activity);
    }

    /**
     * Writes length zero bytes at dir/name and creates the parent folders first, so a name such as
     * docs/a.pdf works and the test controls the byte count the plug reports.
     */
    private static File file(File dir, String name, int length) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[length]);
        return file;
    }

    /**
     * Each call removes the next recorded start from the shadow, so a second call returns null
     * when nothing more was started.
     */
    private IntentForResult started() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void filePickerAsksForStorageThenCallsBackPickedFiles() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File pdf = file(storage, "docs/a.pdf", 10);
        File zip = file(storage, "b.zip", 2048);
        file(storage, "c.txt", 1);
        plug.filePicker(new JSONObject(), data -> answer = data);
        // Without granted storage the first start is the permission request, and the null check
        // shows that no picker is started until that request is answered.
        assertEquals(10053, started().requestCode);
        assertNull(started());

        plug.onRequestPermissionsResult(10053, STORAGE, new int[]{0, 0});
        IntentForResult picker = started();
        assertEquals(10001, picker.requestCode);
        FilePickerActivity screen = Robolectric.buildActivity(FilePickerActivity.class, picker.intent).setup().get();
        ListView list = screen.getListView();
        list.performItemClick(null, 0, 0);
        // The stub screen lists matching files sorted by absolute path, so b.zip (row 0) sorts
        // before docs/a.pdf (row 1). c.txt is left out because txt is not one of the requested
        // types.
        list.performItemClick(null, 1, 1);
        screen.findViewById(android.R.id.button1).performClick();
        plug.onActivityResult(10001, Activity.RESULT_OK, shadowOf(screen).getResultIntent());

        // Sizes carry two decimals with a unit: 2048 bytes gives 2.00KB and 10 gives 10.00B. The
        // list follows the checked rows in position order, so b.zip comes first.
        assertEquals(JSON.parseObject("{code:0,fileList:["
                + "{bytes:2048,size:'2.00KB',path:'" + zip + "',name:'b.zip'},"
                + "{bytes:10,size:'10.00B',path:'" + pdf + "',name:'a.pdf'}]}"), json(answer));
    }

    @Test
    public void filePickerRules() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        plug.filePicker(new JSONObject(), data -> answer = data);
        Intent picker = started().intent;
        // With empty options the plug asks for at most 3 files of these eight extensions, with its
        // default title and a black header colour.
        assertEquals(3, picker.getIntExtra("max_count", 0));
        assertArrayEquals(new String[]{"pdf", "doc", "xls", "jpg", "gif", "mp3", "mp4", "zip"},
                picker.getStringArrayExtra("file_types"));
        assertEquals("文件选择", picker.getStringExtra("title"));
        assertEquals("#000000", picker.getStringExtra("color"));

        // {-1, -1} is PERMISSION_DENIED for both, and no picker is started.
        plug.onRequestPermissionsResult(10053, STORAGE, new int[]{-1, -1});
        assertNull(started());

        // 3 << 20 is 3145728 bytes, reported as 3.00MB. The result is handed to the plug directly,
        // and the space is percent-encoded in path as my%20doc.pdf but kept as is in name.
        File doc = file(activity.getCacheDir(), "my doc.pdf", 3 << 20);
        ArrayList<EssFile> picked = new ArrayList<>(List.of(new EssFile(doc.getPath())));
        plug.onActivityResult(10001, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        assertEquals(JSON.parseObject("{code:0,fileList:[{bytes:3145728,size:'3.00MB',path:'"
                + doc.getParent() + "/my%20doc.pdf',name:'my doc.pdf'}]}"), json(answer));
    }

    /**
     * Round-tripping through a JSON string turns the answer into plain fastjson maps and lists, so
     * it compares equal to a parsed literal whatever types the plug built it from.
     */
    private static Object json(Object answer) {
        return JSON.parse(JSON.toJSONString(answer));
    }

    @Test
    public void selectFileCallsBackThePickedPaths() throws Exception {
        plug.selectFile(JSON.parseObject("{type:'image/*|application/pdf',multiple:true}"), data -> answer = data);
        IntentForResult picker = started();
        assertEquals(1003, picker.requestCode);
        assertEquals("*/*", picker.intent.getType());
        assertArrayEquals(new String[]{"image/*", "application/pdf"},
                picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertEquals(true, picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        Uri a = Uri.parse("file:///sdcard/a.png");
        plug.onActivityResult(1003, Activity.RESULT_OK, new Intent().setData(a));
        // A single result arrives as data and several arrive as ClipData. Both give code 0 and the
        // file Uris' paths in order.
        assertEquals(JSON.parseObject("{code:0,fileList:['/sdcard/a.png']}"), answer);
        ClipData clip = ClipData.newRawUri("", a);
        clip.addItem(new ClipData.Item(Uri.parse("file:///sdcard/b.pdf")));
        Intent several = new Intent();
        several.setClipData(clip);
        plug.onActivityResult(1003, Activity.RESULT_OK, several);
        assertEquals(JSON.parseObject("{code:0,fileList:['/sdcard/a.png','/sdcard/b.pdf']}"), answer);
    }

    @Test
    public void selectFileRules() throws Exception {
        plug.selectFile(new JSONObject(), data -> answer = data);
        assertEquals("*/*", started().intent.getType());
        plug.selectFile(JSON.parseObject("{type:'application/pdf'}"), data -> answer = data);
        assertEquals("application/pdf", started().intent.getType());

        Uri uri = Uri.parse("content://files/x");
        // The shadow resolver returns this cursor from query. A non-null _data value is returned
        // as the path, and no stream is opened.
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor("/sdcard/a.txt"));
        assertEquals("/sdcard/a.txt", GetFilePathFromUri.getFileAbsolutePath(activity, uri));
        // With _data null, the display name d/b.txt is used and reduced to b.txt. The registered
        // bytes {1, 2} are then copied into the cache directory.
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor(null));
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2}));
        String copy = GetFilePathFromUri.getFileAbsolutePath(activity, uri);
        assertEquals(new File(activity.getCacheDir(), "b.txt").getPath(), copy);
        assertArrayEquals(new byte[]{1, 2}, Files.readAllBytes(new File(copy).toPath()));
    }

    /**
     * One row holding the given _data and a display name with a folder in it, so the test can
     * check that only the last segment names the copy.
     */
    private static RoboCursor cursor(String data) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of("_data", OpenableColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{data, "d/b.txt"}});
        return cursor;
    }
}
