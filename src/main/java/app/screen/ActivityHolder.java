package app.screen;

import android.app.Activity;

/** The screen in front, which the ad providers load their ads with. */
public final class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();
    public Activity activity;

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }
}
