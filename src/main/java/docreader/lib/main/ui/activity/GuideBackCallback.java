package docreader.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class GuideBackCallback extends OnBackPressedCallback {
    /**
     * Passing true enables the callback at once, so it receives every back press.
     */
    public GuideBackCallback() {
        super(true);
    }

    // Swallows the back press so the guide cannot be dismissed with the back key
    @Override
    public final void handleOnBackPressed() {
    }
}
