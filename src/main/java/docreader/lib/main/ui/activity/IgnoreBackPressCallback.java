package docreader.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class IgnoreBackPressCallback extends OnBackPressedCallback {
    public IgnoreBackPressCallback() {
        // Enabled from the start, so it takes back presses as soon as it is registered.
        super(true);
    }

    // Swallows back presses so the landing screen cannot be left with the back key.
    @Override
    public final void handleOnBackPressed() {
    }
}
