/*
 * Wraps RecyclerView with its three standard constructors, each handing its arguments straight to
 * the superclass, so the view can be made in code or inflated from XML, with or without a default
 * style.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView.
 */
public class ThinkRecyclerView extends RecyclerView {

    public ThinkRecyclerView(Context context) {
        super(context);
    }

    public ThinkRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThinkRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
