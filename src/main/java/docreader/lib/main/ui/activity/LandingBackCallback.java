package docreader.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class LandingBackCallback extends OnBackPressedCallback {
    /**
     * Passing true enables the callback at once, so it receives every back press.
     */
    public LandingBackCallback() {
        super(true);
    }

    // Swallows the back press while the landing screen is shown
    @Override
    public final void handleOnBackPressed() {
    }
}
