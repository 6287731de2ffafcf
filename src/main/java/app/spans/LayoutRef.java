/*
 * Holds a StaticLayout through a WeakReference, so it does not keep the layout alive; get() may
 * return null once it is collected.
 */
package app.spans;

import android.text.Layout;
import android.text.StaticLayout;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class LayoutRef {
    public final WeakReference<Layout> layout;

    public LayoutRef(@NonNull StaticLayout staticLayout) {
        this.layout = new WeakReference<>(staticLayout);
    }
}
