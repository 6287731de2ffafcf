/*
 * Reads and sets a view's elevation through two static calls that pass straight to the View's own
 * elevation getter and setter.
 */
package compat;

import android.view.View;

/**
 * A view's elevation, read and set.
 */
public final class ViewHelper {
    public static final class Impl {
        public static float getElevation(View view) {
            return view.getElevation();
        }

        public static void setElevation(View view, float elevation) {
            view.setElevation(elevation);
        }
    }
}
