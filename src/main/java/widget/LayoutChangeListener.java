/*
 * For kind 0, decides whether an OverflowMenuController should be collapsed, using the anchor's
 * inner size and the sizes of its second, third, more and more-button views. It then posts
 * follow-up work when that state or the width changes. The decision is cached in
 * controller.collapsed, so work is posted only on a change. Any other kind forwards every argument
 * to io.bidmachine.media3.ui.g_2.c.
 */
package widget;

import android.view.View;
import android.view.ViewGroup;

import task.OverflowTaskRunnable;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(Object owner, int kind) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0: {
                OverflowMenuController controller = (OverflowMenuController) this.target;

                View anchor = controller.anchor;
                int anchorWidth = anchor.getWidth() - anchor.getPaddingLeft() - anchor.getPaddingRight();
                int anchorHeight = anchor.getHeight() - anchor.getPaddingBottom() - anchor.getPaddingTop();

                int paddingLeft;
                View view2 = controller.secondView;
                int secondChildW = OverflowMenuController.measureWidth(view2);
                int paddingRight = 0;
                if (view2 != null) {
                    paddingLeft = view2.getPaddingLeft();
                } else {
                    paddingLeft = 0;
                }
                if (view2 != null) {
                    paddingRight = view2.getPaddingRight();
                }
                // This is the content width: the measured width minus horizontal padding, with
                // both paddings taken as 0 when the second view is null.
                int secondChildContentW = secondChildW - (paddingLeft + paddingRight);
                int paddingTop;
                int secondChildH = view2 == null ? 0 : view2.getHeight();
                ViewGroup.LayoutParams layoutParams = view2 == null ? null : view2.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    secondChildH += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                }
                int paddingBottom = 0;
                if (view2 != null) {
                    paddingTop = view2.getPaddingTop();
                } else {
                    // A null second view gives a content height of 0.
                    secondChildH = 0;
                    paddingTop = 0;
                }
                if (view2 != null) {
                    paddingBottom = view2.getPaddingBottom();
                }
                // Height is the laid-out height plus vertical margins minus vertical padding; for
                // example, 120 high with 8+8 margins and 10+10 padding gives 116.
                int secondChildContentH = secondChildH - (paddingTop + paddingBottom);

                // Width needed by the second view, or by the more view plus the more button.
                int moreViewWidth = OverflowMenuController.measureWidth(controller.moreView);
                // For example, a second content width of 300, a more view of 200 and a more button
                // of 48 give max(300, 248) = 300.
                int requiredWidth = Math.max(secondChildContentW, OverflowMenuController.measureWidth(controller.moreButton) + moreViewWidth);

                int availableWidth = anchorWidth;
                View view3 = controller.thirdView;
                int thirdChildH = view3 == null ? 0 : view3.getHeight();
                ViewGroup.LayoutParams layoutParams2 = view3 == null ? null : view3.getLayoutParams();
                if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams2;
                    thirdChildH += marginLayoutParams2.topMargin + marginLayoutParams2.bottomMargin;
                }

                boolean collapsed;
                // Collapse unless the anchor is strictly wider than requiredWidth and strictly
                // taller than the second content height plus twice the third height. For example,
                // with an anchor of 400x500, required 300, second 200 and third 100: 400 > 300 and
                // 500 > 400, so it stays expanded.
                if (availableWidth <= requiredWidth || anchorHeight <= (secondChildContentH + (thirdChildH*2))) {
                    collapsed = true;
                } else {
                    collapsed = false;
                }
                // Only a change of state is stored and acted on, so repeated layouts with the same
                // outcome post nothing.
                if (collapsed != controller.collapsed) {
                    controller.collapsed = collapsed;
                    // The work is posted so it runs after this layout callback, instead of
                    // changing views during it.
                    view.post(new OverflowTaskRunnable(controller, 13));
                }

                int newWidth = right - left;
                int oldWidth = oldRight - oldLeft;

                // An expanded menu is re-fitted only when the view's width changed; height-only
                // changes do not trigger it.
                if (!controller.collapsed && (newWidth != oldWidth)) {
                    view.post(new OverflowRelayoutRunnable(controller, 1));
                }
                break;
            }
            default: {
                io.bidmachine.media3.ui.g_2 host = (io.bidmachine.media3.ui.g_2) this.target;
                io.bidmachine.media3.ui.g_2.c(host, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            }
        }
    }
}
