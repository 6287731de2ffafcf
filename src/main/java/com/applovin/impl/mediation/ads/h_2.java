package com.applovin.impl.mediation.ads;

import app.dispatch2.SdkCallbackRunnable;

/**
 * Background work of the file lists; the case id says which.
 */
public final class h_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object a;
    public final Object b;

    public h_2(int kind, Object owner, Object a, Object b) {
        this.kind = kind;
        this.owner = owner;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                // The device's files changed: the All files tab reloads, as refreshFiles does.
                new SdkCallbackRunnable(10, owner, a, b).run();
                break;
            default:
                break;
        }
    }
}
