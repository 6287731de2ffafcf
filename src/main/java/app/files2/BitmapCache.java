package app.files2;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.common.AppLogger;

/**
 * Turns a drawn thumbnail into the stream the Glide loaders hand on.
 */
public final class BitmapCache {
    public static final AppLogger logger = new AppLogger("BitmapCache");

    private BitmapCache() {
    }

    /**
     * The bitmap as JPEG bytes.
     */
    public static ByteArrayInputStream toInputStream(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
