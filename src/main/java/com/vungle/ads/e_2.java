package com.vungle.ads;

import android.content.Context;

import docreader.lib.main.ui.activity.ChristmasSaleActivity;

/**
 * Posted work of several owners; the case id says whose.
 */
public final class e_2 implements Runnable {
    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // The "christmas_sale" push opens the sale screen.
                ChristmasSaleActivity.launch((Context) target, true);
                break;
            default:
                break;
        }
    }
}
