/*
 * Slides a top bar with nested vertical scrolls from a ScrollingChild, keeping its top between
 * minus its height and zero. A scroll starts only while the bar's top is above the parent. Each
 * pre-scroll offsets the bar and reports the pixels moved as consumed, so the scrolling view
 * receives only the rest.
 */
package com.welvelix.common.ui.view.nestedwebview;

import math.RangeUtils;

import scrolling.ScrollingChild;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class NestedTopBarLayoutBehavior extends CoordinatorLayout.Behavior<View> {
    public NestedTopBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull View child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target,
                                       int axes,
                                       int type) {
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0
                && (target instanceof ScrollingChild
                && child.getTop() < 0);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull View child,
                                  @NonNull View target,
                                  int dx,
                                  int dy,
                                  @NonNull int[] consumed,
                                  int type) {
        int height = child.getHeight();
        // Example: height 100, top -40 and dy 30 give clamp(-70, -100, 0) = -70, so consumed[1] is
        // 30 and the bar moves up 30. With dy -60 the clamp stops at 0, so consumed[1] is -40 and
        // the bar moves down 40.
        consumed[1] = child.getTop() - RangeUtils.clamp(child.getTop() - dy, -height, 0);

        child.offsetTopAndBottom(-consumed[1]);
    }
}
