/*
 * Enlarges a view's touchable area by posting a DeferredTask to the view's parent.
 */
package ui.market;

import android.view.View;

import androidx.annotation.NonNull;

import app.common.ThLogger;

public final class TouchAreaHelper {

    static {
        // Reads the logger field so that ThLogger gets initialized.
        String tag = ThLogger.defaultTag;
    }

    public static void expandTouchArea(int expandSize, @NonNull final View view) {
        // The parent must be a View for the cast to succeed; a view with no parent is left
        // unchanged.
        final View parentView = (View) view.getParent();
        if (parentView == null) {
            return;
        }

        parentView.post(new DeferredTask(view, parentView, expandSize));
    }
}
