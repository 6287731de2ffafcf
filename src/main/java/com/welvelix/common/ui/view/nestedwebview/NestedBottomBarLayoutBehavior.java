/*
 * Slides a bottom bar vertically in step with nested scrolls from a ScrollingChild, keeping its
 * bottom edge between the parent's bottom and one bar height below it. onStartNestedScroll accepts
 * only vertical scrolls and only while the bar's bottom sits below the parent's height.
 * onNestedPreScroll then moves the bar by the clamped amount.
 */
package com.welvelix.common.ui.view.nestedwebview;

import math.RangeUtils;

import scrolling.ScrollingChild;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class NestedBottomBarLayoutBehavior extends CoordinatorLayout.Behavior<View> {

    public NestedBottomBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        // Lets CoordinatorLayout place the child normally; returning true tells it this behavior
        // has handled the layout.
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
                && child.getBottom() > coordinatorLayout.getHeight());
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull View child,
                                  @NonNull View target,
                                  int dx,
                                  int dy,
                                  @NonNull int[] consumed,
                                  int type) {
        int childHeight = child.getHeight();
        int childPosition = child.getBottom();
        int parentHeight = coordinatorLayout.getHeight();
        // Example: parent 1000, bar 100, bottom 1050 and dy 80 give clamp(1130, 1000, 1100) =
        // 1100, so the bar moves 50. consumed is left unset, so the target still scrolls the full
        // dy.
        int dtScrollAmount = RangeUtils.clamp(childPosition + dy, parentHeight, parentHeight + childHeight) - childPosition;
        child.offsetTopAndBottom(dtScrollAmount);
    }
}
