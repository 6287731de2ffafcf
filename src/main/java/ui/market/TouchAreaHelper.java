package ui.market;

import android.view.View;

import androidx.annotation.NonNull;

import app.common.AppLogger;

public final class TouchAreaHelper {

    static {
        // Reads the logger field so that AppLogger gets initialized.
        String tag = AppLogger.defaultTag;
    }

    public static void expandTouchArea(int expandSize, @NonNull final View view) {
        final View parentView = (View) view.getParent();
        if (parentView == null) {
            return;
        }

        parentView.post(new DeferredTask(view, parentView, expandSize));
    }
}
