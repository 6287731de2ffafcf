package com.applovin.impl;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of several owners; the case id says whose.
 */
public final class y9_2 implements View.OnTouchListener {
    public final int kind;

    public y9_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 1:
                // The hand-draw screen's bottom bar keeps its touches from the drawing beneath.
                return true;
            default:
                return false;
        }
    }
}
