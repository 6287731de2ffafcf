/*
 * Handles a click on one extracted-image thumbnail. It moves the adapter's highlight there and,
 * when the adapter's listener is the extract-success callback, turns that screen's pager to the
 * same image.
 */
package com.applovin.impl;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import app.extract.ImageListAdapter;
import extract.SuccessCallbackStub;

/**
 * Click listener of several owners; the case id says whose.
 */
public final class v9_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object a;
    public final Object b;

    public v9_2(int kind, Object owner, Object a, Object b) {
        this.kind = kind;
        this.owner = owner;
        this.a = a;
        this.b = b;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1: {
                // A thumbnail of the extracted images: the highlight moves to it and the pager
                // shows that image.
                ImageListAdapter adapter = (ImageListAdapter) owner;
                String imagePath = (String) b;
                // The diff keeps items and checks as they are and changes only the highlight, from
                // the old path to imagePath, so it must run before selected is overwritten.
                DiffUtil.calculateDiff(new ImageListAdapter.ImageDiffCallback(adapter.items, adapter.items,
                        adapter.checked, adapter.checked, adapter.selected, imagePath)).dispatchUpdatesTo(adapter);
                adapter.selected = imagePath;
                if (adapter.listener instanceof SuccessCallbackStub) {
                    SuccessCallbackStub callback = (SuccessCallbackStub) adapter.listener;
                    // indexOf returns -1 for a path not in the grid, and then the pager stays put;
                    // false jumps without animation.
                    int index = callback.activity.gridAdapter.images.indexOf(imagePath);
                    if (index >= 0) {
                        callback.activity.pager.setCurrentItem(index, false);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
