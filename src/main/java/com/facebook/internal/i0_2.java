package com.facebook.internal;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of several owners; the case id says whose.
 */
public final class i0_2 implements View.OnTouchListener {
    public final int kind;

    public i0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 2:
                // A tool of the tools grid dims while pressed; the click itself still goes to the
                // item's click listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.6f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1.0f);
                }
                return false;
            default:
                return false;
        }
    }
}
