/*
 * Supplies one of two values on demand, chosen by the kind fixed at construction: kind 0 returns
 * VMBridgeReflect.noArgs(), and every other kind returns a new anti-aliased Paint built on each
 * call.
 */
package docreader.lib.epub.js.rhino;

import android.graphics.Paint;

import docreader.lib.epub.ui.book.read.page.ContentTextView;

import kotlin.jvm.functions.Function0;

public final class AntiAliasPaintSupplier implements Function0 {
    /**
     * Selector set once; only 0 is special, so any other value, negatives included, takes the
     * Paint branch.
     */
    public final int kind;

    public AntiAliasPaintSupplier(int ordinal) {
        this.kind = ordinal;
    }

    @Override // kotlin Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return VMBridgeReflect.noArgs();
            default:
                // read only so that ContentTextView is initialized first
                int contentTextViewInit = ContentTextView.INIT_FLAG;
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                return paint;
        }
    }
}
