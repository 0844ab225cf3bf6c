/*
 * Robolectric tests for the app's manifest and for the static overloads imported as m. The first
 * test reads the application label and icon, then resolves each of the two wxapi classes by
 * explicit class name. It checks that each resolves to an exported activity with the translucent
 * theme and can be built and set up. The second test only asserts on values read back from what
 * the m calls return or fill in: a key spec, decoder options and EXIF data from a stream.
 */
package com.ixnotix.bluemicrophoneteacher;

import static com.getui.gtc.apimodel.f$$ExternalSyntheticApiModelOutline0.m;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.ExifInterface;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * RuntimeEnvironment gives the application Robolectric built from the manifest under test, so
     * the package manager queries below read that manifest.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void weChatStartsItsCallbackActivitiesInTheApp() throws Exception {
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()));
        assertEquals(R.drawable.icon, app.getApplicationInfo().icon);
        for (String name : new String[]{"WXEntryActivity", "WXPayEntryActivity"}) {
            Intent intent = new Intent().setClassName(BuildConfig.APPLICATION_ID,
                    "com.ixnotix.bluemicrophoneteacher.wxapi." + name);
            // resolveActivity returns null when the manifest has no matching entry, so a missing
            // activity fails here with a NullPointerException rather than an assertion.
            ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
            assertTrue(info.exported);
            assertEquals(R.style.DCloudTranslucentTheme, info.theme);
            // asSubclass throws ClassCastException if the declared class is not an Activity. setup
            // then takes the activity through its creation lifecycle with the same intent.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            Robolectric.buildActivity(type, intent).setup();
        }
    }

    @Test
    public void apiHelpersDoWhatTheirCallsDo() throws Exception {
        KeyGenParameterSpec spec = m("key", KeyProperties.PURPOSE_SIGN).build();
        assertEquals("key", spec.getKeystoreAlias());
        assertEquals(KeyProperties.PURPOSE_SIGN, spec.getPurposes());
        BitmapFactory.Options options = new BitmapFactory.Options();
        ColorSpace srgb = ColorSpace.get(ColorSpace.Named.SRGB);
        m(options, srgb);
        assertSame(srgb, options.inPreferredColorSpace);

        File jpeg = new File(app.getCacheDir(), "a.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // A blank 4x4 bitmap compressed as JPEG gives ExifInterface a real file to write the
            // Make tag into. saveAttributes rewrites the file in place before it is read back
            // through a stream.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Quanovex");
        exif.saveAttributes();
        try (InputStream in = new FileInputStream(jpeg)) {
            assertEquals("Quanovex", m(in).getAttribute(ExifInterface.TAG_MAKE));
        }
    }
}
