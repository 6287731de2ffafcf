/*
 * Only kind 0 does work: it widens a child view's touchable area by installing a TouchDelegate on
 * the parent. Every other kind returns without effect.
 */
package ui.market;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Runnable shared by several callers; {@link #kind} selects the work done in {@link #run()}.
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final Object extra;
    /**
     * Pixels added on each side of the hit rectangle for kind 0.
     */
    public final int amount;
    public final int kind;

    public DeferredTask(Object target, int amount, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.amount = amount;
        this.extra = extra;
    }

    public DeferredTask(View target, View extra, int amount) {
        this.kind = 0;
        this.target = target;
        this.amount = amount;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int amount = this.amount;
        Object extra = this.extra;
        Object target = this.target;

        switch (kind) {
            case 0:
                View viewTarget = (View) target;
                View parent = (View) extra;

                Rect outRect = new Rect();
                viewTarget.getHitRect(outRect);
                // Example: hit rect (10, 10, 50, 50) with amount 8 becomes (2, 2, 58, 58).
                outRect.left -= amount;
                outRect.top -= amount;
                outRect.right += amount;
                outRect.bottom += amount;

                TouchDelegate delegate = new TouchDelegate(outRect, viewTarget);
                // A view holds one TouchDelegate, so this replaces any delegate the parent already
                // had. Widening two children of the same parent leaves only the last one widened.
                parent.setTouchDelegate(delegate);
                break;
            default:
                break;
        }
    }
}
