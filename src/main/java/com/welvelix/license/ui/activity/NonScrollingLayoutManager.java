/*
 * Vertical, non-reversed LinearLayoutManager that reports it cannot scroll vertically, so its list
 * only lays items out.
 */
package com.welvelix.license.ui.activity;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NonScrollingLayoutManager extends LinearLayoutManager {

    public NonScrollingLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
