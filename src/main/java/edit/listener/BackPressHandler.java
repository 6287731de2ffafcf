package edit.listener;

import androidx.activity.OnBackPressedCallback;

import com.artifex.mupdfdemo.MuPDFReaderView;

import docreader.lib.edit.ui.activity.EditPDFActivity;

/**
 * Back press handler for the edit PDF screen.
 * Precedence:
 * 1. Show save reminder if needed
 * 2. Exit selection mode if currently in Selection state
 * 3. Leave any other edit mode
 * 4. Otherwise finish the activity
 */
public final class BackPressHandler extends OnBackPressedCallback {

    public final EditPDFActivity activity;

    public BackPressHandler(EditPDFActivity activity) {
        // The callback is enabled as soon as it is constructed.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        boolean handled = false;

        // Check if reader view is valid and not empty
        if (activity.readerView != null && activity.readerView.isPageValid()) {
            // Check if save reminder is needed
            if (activity.showSaveReminder(false)) {
                handled = true;
            } else {
                // No save reminder, check if we are in selection mode
                if (activity.readerView.getMode() == MuPDFReaderView.Mode.Selection) {
                    activity.readerView.endSectionMode();
                    handled = true;
                } else if (activity.readerView.getMode() != MuPDFReaderView.Mode.Viewing) {
                    activity.saveChanges();
                    handled = true;
                }
            }
        }

        // If event is handled, stop handling
        if (handled) {
            return;
        }

        // Default back press handling
        activity.finish();
    }
}
