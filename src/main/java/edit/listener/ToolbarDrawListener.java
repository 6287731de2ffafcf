/*
 * Handles two toolbar buttons on the edit screen, chosen by type. Type 0 collapses or expands the
 * drawing options panel, using the activity's hasPendingSave field as the collapsed flag. Any
 * other type switches drawing mode on or off. Drawing mode changes only when the reader view
 * exists, its page is valid and no save reminder is shown.
 */
package edit.listener;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import com.artifex.mupdfdemo.MuPDFReaderView;

import docreader.lib.edit.ui.activity.EditPDFActivity;

import pdf.reader.editor.office.R;

import androidx.core.content.res.ResourcesCompat;

/**
 * Toolbar listener based on type
 * 0: toggles stroke details panel visibility
 * otherwise: toggles drawing mode
 */
public final class ToolbarDrawListener implements View.OnClickListener {

    public final int type;
    public final EditPDFActivity activity;

    public ToolbarDrawListener(EditPDFActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                // Toggle stroke details panel visibility
                if (activity.hasPendingSave) {
                    Resources resources = activity.getResources();
                    activity.arrowButton.setImageDrawable(
                            ResourcesCompat.getDrawable(resources, R.drawable.ic_vector_arrow_down, null));
                    activity.hasPendingSave = false;
                    activity.colorsList.setVisibility(View.VISIBLE);
                    activity.thicknessSeekBar.setVisibility(View.VISIBLE);
                } else {
                    Resources resources = activity.getResources();
                    activity.arrowButton.setImageDrawable(
                            ResourcesCompat.getDrawable(resources, R.drawable.ic_vector_arrow_up, null));
                    activity.hasPendingSave = true;
                    activity.colorsList.setVisibility(View.GONE);
                    activity.thicknessSeekBar.setVisibility(View.GONE);
                    // Expanding does not show the pen circle again; stroke width changes make it
                    // visible again.
                    activity.penCircleView.setVisibility(View.GONE);
                }
                break;
            default:
                // Toggle drawing mode
                if (activity.readerView != null && activity.readerView.isPageValid()
                        && !activity.showSaveReminder(false)) {
                    // Pressing while already drawing discards changes instead of entering drawing
                    // mode again.
                    if (activity.readerView.getMode() == MuPDFReaderView.Mode.Drawing) {
                        activity.discardChanges();
                    } else {
                        // Tool 4 is recorded before setDrawMode. The buttons and toolbar refresh
                        // only if the mode switch reports success.
                        activity.selectedTool = 4;
                        if (activity.readerView.setDrawMode()) {
                            activity.updateActionButtons();
                            activity.updateToolbarSelection();
                        }
                    }
                }
                break;
        }
    }
}
