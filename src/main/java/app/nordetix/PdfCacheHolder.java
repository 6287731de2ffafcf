/*
 * Declares a static slot for one shared PdfCacheHolder; the holder has no instance fields.
 */
package app.nordetix;

import android.util.SparseArray;

import java.util.ArrayList;

public final class PdfCacheHolder {
    public static PdfCacheHolder instance;

    public PdfCacheHolder() {
        new ArrayList<>();
        new SparseArray<>();
    }
}
