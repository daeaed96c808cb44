package com.sohu.inputmethod.sogou.xiaomi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's graphics, readied as a phone has them before an app's threads run: Robolectric's native
 * graphics sets up its JNI class references on the first file decode, and made on one of the app's
 * threads (the picture loaders) that set-up can fail and abort the JVM, so the first one is made on
 * the main thread.
 */
public final class HostGraphics {
    private HostGraphics() {
    }

    public static void prepare() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "first.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(file.getPath());
    }
}
