/*
 * Groups static one-line helpers, each named m except one m$1, that forward to a single platform
 * or Material component call: creating a KeyGenParameterSpec builder or an ExifInterface, reading
 * root window insets or an autofill id, and setting a preferred color space, a keyboard-navigation
 * cluster flag or autofill structures. No state is kept, and callers pick the overload by argument
 * types.
 */
package com.getui.gtc.apimodel;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.ExifInterface;
import android.security.keystore.KeyGenParameterSpec;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.textfield.TextInputLayout;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

public final class f$$ExternalSyntheticApiModelOutline0 {
    public static KeyGenParameterSpec.Builder m(String alias, int purposes) {
        return new KeyGenParameterSpec.Builder(alias, purposes);
    }

    public static WindowInsets m(android.widget.FrameLayout snackbarBaseLayout) {
        return snackbarBaseLayout.getRootWindowInsets();
    }

    public static AutofillId m(TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    /**
     * The IOException from the ExifInterface constructor is passed on to the caller unchanged; the
     * same holds for the InputStream overload.
     */
    public static ExifInterface m(FileDescriptor fileDescriptor) throws IOException {
        return new ExifInterface(fileDescriptor);
    }

    public static ExifInterface m(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }

    /**
     * Takes no arguments and has an empty body, so calling it has no effect.
     */
    public static void m() {
    }

    public static void m(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void m(AppBarLayout appBarLayout, boolean cluster) {
        appBarLayout.setKeyboardNavigationCluster(cluster);
    }

    public static void m(TextInputLayout textInputLayout, ViewStructure viewStructure, int flags) {
        textInputLayout.onProvideAutofillStructure(viewStructure, flags);
    }

    /**
     * It has the same parameter types as the overload above, so it needs its own name; it fills
     * the virtual rather than the plain autofill structure.
     */
    public static void m$1(TextInputLayout textInputLayout, ViewStructure viewStructure, int flags) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, flags);
    }
}
