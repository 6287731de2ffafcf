package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of several owners; the case id says whose.
 */
public final class w_2 implements View.OnTouchListener {
    public final int kind;

    public w_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 2:
                // The tab pager with scrolling disabled: its touches are consumed.
                return true;
            default:
                return false;
        }
    }
}
