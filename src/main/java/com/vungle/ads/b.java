package com.vungle.ads;

import app.activity.helpers.AppOpenAdTimer;

/**
 * Posted work of several owners; the case id says whose.
 */
public final class b implements Runnable {
    public final Object target;
    public final int kind;

    public b(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                // No app-open ad loaded in time: the landing screen moves on.
                ((AppOpenAdTimer) target).activity.afterShowAppOpenAd();
                break;
            default:
                break;
        }
    }
}
