/*
 * Carries out the edit screen's selection popup actions: copy, delete, highlight, strikeout and
 * underline. Each action reads the activity's reader view and leaves the document untouched when
 * that view is null. The markup actions also need a valid page, and they end selection mode after
 * applying. Copy leaves the popup open, delete always closes it, and the markup actions close it
 * unless the reader view is null.
 */
package edit.listener;

import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.PopViewHolder;

import docreader.lib.edit.ui.activity.EditPDFActivity;

import pdf.reader.editor.office.R;

/**
 * PopMenuActionListener: handles actions from PopViewHolder popup
 */
public final class PopMenuActionListener implements PopViewHolder.PopViewListener {

    public final EditPDFActivity activity;

    public PopMenuActionListener(final EditPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickCopy() {
        MuPDFReaderView readerView = activity.readerView;
        if (readerView == null) {
            return;
        }
        if (activity.readerView.isPageValid()) {
            // The copy result picks the snackbar text and is passed as the snackbar's second
            // argument. The toolbar and action buttons are refreshed before the snackbar appears.
            boolean copied = activity.readerView.copySelectedText();
            activity.updateToolbarSelection();
            activity.updateActionButtons();
            activity.showSnackBar(copied ? R.string.copied_to_clipboard : R.string.no_text_selected,
                    copied);
        }
    }

    @Override
    public void onClickDelete() {
        final MuPDFReaderView readerView = activity.readerView;
        if (readerView != null) {
            // Delete skips the page-validity check, and the popup is removed even when there is no
            // reader view.
            readerView.deleteSelectedAnnotation();
        }
        activity.removePopupView();
    }

    @Override
    public void onClickHighlight() {
        MuPDFReaderView readerView = activity.readerView;
        if (readerView == null) {
            return;
        }
        if (activity.readerView.isPageValid()) {
            activity.readerView.markupHighlight();
            // Selection mode ends after the highlight is applied. A null reader view returns
            // earlier and leaves the popup open.
            activity.readerView.endSectionMode();
        }
        activity.removePopupView();
    }

    @Override
    public void onClickStrikeout() {
        MuPDFReaderView readerView = activity.readerView;
        if (readerView == null) {
            return;
        }
        if (activity.readerView.isPageValid()) {
            activity.readerView.markupStrikeout();
            // Same order as highlight: apply the strikeout, end selection mode, then close the
            // popup.
            activity.readerView.endSectionMode();
        }
        activity.removePopupView();
    }

    @Override
    public void onClickUnderline() {
        MuPDFReaderView readerView = activity.readerView;
        if (readerView == null) {
            return;
        }
        if (activity.readerView.isPageValid()) {
            activity.readerView.markupUnderline();
            // Same order as highlight and strikeout, applied to underline.
            activity.readerView.endSectionMode();
        }
        activity.removePopupView();
    }
}
