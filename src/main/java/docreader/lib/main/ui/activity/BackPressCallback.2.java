package docreader.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

/**
 * It is enabled from construction and has an empty handler, so each back press is consumed with no
 * effect.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    @Override
    public final void handleOnBackPressed() {
    }

    public BackPressCallback() {
        super(true);
    }
}
