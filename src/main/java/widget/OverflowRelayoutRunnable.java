/*
 * Runnable that either starts the controller's progress animator (kind 0) or re-fits items between
 * the primary and overflow groups (any other kind). The re-fit first returns overflowed items to
 * the primary group. If the items plus the more view are then too wide for the anchor, it shows
 * the more button and moves the fewest leading items into the overflow group. If everything fits,
 * it may start the expand animation instead.
 */
package widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class OverflowRelayoutRunnable implements Runnable {
    public final int kind;
    public final OverflowMenuController controller;

    public OverflowRelayoutRunnable(OverflowMenuController overflowMenuController, int i) {
        this.kind = i;
        this.controller = overflowMenuController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        OverflowMenuController controller = this.controller;
        switch (kind) {
            case 0:
                controller.progressAnimator.start();
                return;
            default: {
                ViewGroup primaryGroup = controller.primaryGroup;
                if (primaryGroup == null) {
                    return;
                }
                ViewGroup overflowGroup = controller.overflowGroup;
                if (overflowGroup == null) {
                    return;
                }
                View anchor = controller.anchor;
                int availableWidth = anchor.getWidth() - anchor.getPaddingLeft() - anchor.getPaddingRight();
                // Move every overflowed item except the last child back to the front of the primary group.
                while (overflowGroup.getChildCount() > 1) {
                    // Taking the child just before the last one and prepending it keeps the
                    // original order: overflow [A, B, C, M] hands over C, then B, then A, leaving
                    // [M].
                    int index = overflowGroup.getChildCount() - 2;
                    View child = overflowGroup.getChildAt(index);
                    // A view must be detached from its parent before addView, or Android throws
                    // IllegalStateException.
                    overflowGroup.removeViewAt(index);
                    primaryGroup.addView(child, 0);
                }
                View moreButton = controller.moreButton;
                if (moreButton != null) {
                    moreButton.setVisibility(View.GONE);
                }
                int totalWidth = OverflowMenuController.measureWidth(controller.moreView);
                // The primary group's last child is not counted as an item, and its width is not
                // summed.
                int itemCount = primaryGroup.getChildCount() - 1;
                for (int i = 0; i < itemCount; i++) {
                    totalWidth += OverflowMenuController.measureWidth(primaryGroup.getChildAt(i));
                }
                if (totalWidth > availableWidth) {
                    if (moreButton != null) {
                        moreButton.setVisibility(View.VISIBLE);
                        totalWidth += OverflowMenuController.measureWidth(moreButton);
                    }
                    // Collect leading items until the rest fits.
                    ArrayList<View> overflowed = new ArrayList<>();
                    for (int i = 0; i < itemCount; i++) {
                        View child = primaryGroup.getChildAt(i);
                        totalWidth -= OverflowMenuController.measureWidth(child);
                        overflowed.add(child);
                        // For example, with available 300, a more view of 50 and three items of
                        // 100: the total is 350, plus a 40-wide button gives 390, and dropping the
                        // first item gives 290, so one item moves.
                        if (totalWidth <= availableWidth) {
                            break;
                        }
                    }
                    if (!overflowed.isEmpty()) {
                        primaryGroup.removeViews(0, overflowed.size());
                        for (int i = 0; i < overflowed.size(); i++) {
                            int index = overflowGroup.getChildCount() - 1;
                            // Inserting before the overflow group's last child appends the items
                            // in order while keeping that child last.
                            overflowGroup.addView(overflowed.get(i), index);
                        }
                    }
                    return;
                }
                View triggerView = controller.triggerView;
                if (triggerView != null && triggerView.getVisibility() == View.VISIBLE) {
                    ValueAnimator expandAnimator = controller.expandAnimator;
                    if (!expandAnimator.isStarted()) {
                        // The hide animation is cancelled first so it does not run alongside the
                        // expand, and an expand already started is left alone.
                        controller.hideAnimator.cancel();
                        expandAnimator.start();
                    }
                }
                return;
            }
        }
    }
}
