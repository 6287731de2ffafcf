/*
 * Handles two edit-screen toolbar buttons chosen by type. Type 0 opens the hand-draw screen for a
 * result, and any other type toggles strikeout mode. The toggle runs only when the reader view
 * exists, its page is valid and no save reminder is shown.
 */
package edit.listener;

import android.content.Intent;
import android.view.View;

import com.artifex.mupdfdemo.MuPDFReaderView;

import app.common.AppLogger;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.edit.ui.activity.HandDrawActivity;

import pdf.reader.editor.office.R;

/**
 * Toolbar listener based on type
 * 0: launches HandDrawActivity (drawing mode)
 * otherwise: toggles strikeout mode
 */
public final class ToolbarStrikeoutListener implements View.OnClickListener {

    public final int type;
    public final EditPDFActivity activity;

    public ToolbarStrikeoutListener(EditPDFActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                // Hand draw mode
                AppLogger log = EditPDFActivity.LOG;
                int drawCode = HandDrawActivity.DEFAULT_CODE;
                Intent intent = new Intent(activity, HandDrawActivity.class);
                // Request code 1103 identifies the hand-draw result when it returns to the edit
                // screen.
                activity.startActivityForResult(intent, 1103);
                break;
            default:
                // Strikeout mode
                if (activity.readerView != null && activity.readerView.isPageValid()
                        && !activity.showSaveReminder(false)) {
                    // Pressing while already in strikeout mode discards changes instead of
                    // entering the mode again.
                    if (activity.readerView.getMode() == MuPDFReaderView.Mode.StrikeOut) {
                        activity.discardChanges();
                    } else {
                        // Tool 3 is recorded before the switch. On success, the buttons and
                        // toolbar refresh and a select-text snackbar appears with false as its
                        // flag.
                        activity.selectedTool = 3;
                        if (activity.readerView.setStrikeoutMode()) {
                            activity.updateActionButtons();
                            activity.updateToolbarSelection();
                            activity.showSnackBar(R.string.select_text, false);
                        }
                    }
                }
                break;
        }
    }
}
