package com.welvelix.license.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical linear layout manager used for the upgrade options list.
 */
public final class NonScrollingLayoutManager extends LinearLayoutManager {

    public NonScrollingLayoutManager() {
        super(VERTICAL);
    }

    @Override
    public boolean q() {
        return false;
    }
}
