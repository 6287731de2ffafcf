package com.applovin.impl;

import app.dispatch2.ArgsRunnable;

/**
 * Main-thread steps of several owners; the case id says whose.
 */
public final class j9_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object a;
    public final Object b;

    public j9_2(int kind, Object owner, Object a, Object b) {
        this.kind = kind;
        this.owner = owner;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                // An acknowledged purchase for BillingManager.BillingListener: that listener type
                // declares no method to hand the purchase and result to, so there is nothing to call.
                break;
            case 12:
                // The imported file is already on the device: it opens as a freshly copied one
                // would (ArgsRunnable case 12: the file, its MIME type, then the copy screen closes).
                new ArgsRunnable(12, (String) b, owner, a).run();
                break;
            default:
                break;
        }
    }
}
