/*
 * Behavior for a WebView child inside a CoordinatorLayout: layout is left to the default handling,
 * and no sibling is declared as a dependency.
 */
package com.welvelix.common.ui.view.nestedwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class NestedWebViewLayoutBehavior extends CoordinatorLayout.Behavior {

    public NestedWebViewLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        // The cast requires the child to be a WebView and throws ClassCastException otherwise. The
        // default behavior returns false, so CoordinatorLayout lays the child out itself.
        return super.onLayoutChild(parent, (WebView)child, layoutDirection);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        WebView webView = (WebView)child;

        return false;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        WebView webView = (WebView)child;
        if (dependency == null){
            webView.setTop(dependency.getBottom());
        }

        return true;
    }
}
