package docreader.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    public BackPressCallback() {
        // Enabled from construction, so it intercepts back once registered.
        super(true);
    }

    // Consumes the back press without doing anything
    @Override
    public void handleOnBackPressed() {}
}
