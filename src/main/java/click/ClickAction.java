/*
 * Handles the copy-tool click on the PDF edit screen (kind 6) and casts the owner to
 * EditPDFActivity; any other kind does nothing. The click toggles: it puts the reader in copy
 * mode, or discards changes when copy mode is already on.
 */
package click;

import android.view.View;

import com.artifex.mupdfdemo.MuPDFReaderView;

import docreader.lib.edit.ui.activity.EditPDFActivity;
import pdf.reader.editor.office.R;

/**
 * Click listeners of the PDF edit screen; kind says which one.
 */
public final class ClickAction implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ClickAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6: {
                // The copy tool, as the highlight and underline tools.
                EditPDFActivity activity = (EditPDFActivity) owner;
                // Nothing happens without a reader view on a valid page, or when
                // showSaveReminder(false) returns true.
                if (activity.readerView == null || !activity.readerView.isPageValid() || activity.showSaveReminder(false)) {
                    break;
                }
                if (activity.readerView.getMode() == MuPDFReaderView.Mode.Copy) {
                    activity.discardChanges();
                    break;
                }
                // Tool 5 is recorded first, so the toolbar and action-button updates run with copy
                // as the selected tool.
                activity.selectedTool = 5;
                activity.updateToolbarSelection();
                activity.readerView.setMode(MuPDFReaderView.Mode.Copy);
                activity.updateActionButtons();
                activity.showSnackBar(R.string.select_text, false);
                break;
            }
            default:
                break;
        }
    }
}
