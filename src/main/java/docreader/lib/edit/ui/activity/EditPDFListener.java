package docreader.lib.edit.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.artifex.mupdfdemo.AnnotationRecordController;
import com.artifex.mupdfdemo.Hit;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.MuPDFReaderViewListener;
import com.artifex.mupdfdemo.MuPageView;

import androidx.core.content.res.ResourcesCompat;

import handlers.IndexedRunnable;

import pdf.reader.editor.office.R;

/**
 * Passes reader-view events from MuPDFReaderView to EditPDFActivity, reading and setting the
 * activity's public fields directly. Annotation hits and non-empty text selections fetch the
 * reader's pop view and position it over the displayed page, and most other events remove that
 * popup. Checkbox and text hits are stored in the shared AnnotationRecordController. onModeChanged
 * switches which editing panels are visible for the new mode.
 */
public final class EditPDFListener implements MuPDFReaderViewListener {
    public final EditPDFActivity activity;

    public EditPDFListener(EditPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHit(Hit item) {
        // Any old popup is cleared first, even when the reader view is missing.
        activity.removePopupView();
        MuPDFReaderView readerView = activity.readerView;
        if (readerView == null) {
            return;
        }
        // A popup appears only for an annotation hit on a valid page; other hit kinds just leave
        // the popup removed.
        if (readerView.isPageValid() && item == Hit.Annotation) {
            activity.popupView = activity.readerView.getPopView();
            EditPDFActivity.positionPopup(activity, (MuPageView) activity.readerView.getDisplayedView());
        }
    }

    @Override
    public final void onHitCheckBox(int page, int index) {
        AnnotationRecordController recordController = AnnotationRecordController.getInstance();
        recordController.editCheck(page, index);
        // Runs after the edit is recorded, so the buttons are updated with that edit already
        // stored.
        activity.updateActionButtons();
    }

    @Override
    public final void onHitText(int page, int index, String text) {
        // The dialog receives the current text under the "newName" key. The edit is recorded with
        // the text as passed in, and nothing here waits for the dialog.
        EditPDFActivity.TextEditDialog dialog = new EditPDFActivity.TextEditDialog();
        Bundle bundle = new Bundle();
        bundle.putString("newName", text);
        dialog.setArguments(bundle);
        dialog.showDialog(activity, "InputBottomSheet");

        AnnotationRecordController recordController = AnnotationRecordController.getInstance();
        recordController.editText(page, index, text);
    }

    @Override
    public final void onLoadAnnotations(int requestIndex) {
        //标注
        if (activity.workHandler == null) {
            activity.workHandler = new Handler(Looper.getMainLooper());
        }
        // Requests for pages other than the current one are ignored.
        if (requestIndex == activity.currentPage) {
            activity.workHandler.post(new IndexedRunnable(this, 24));
        }
    }

    @Override
    public final void onSelectionEnd() {
        // The save button is hidden whenever a selection ends, even if no popup follows.
        activity.saveButton.setVisibility(View.GONE);
        activity.removePopupView();
        MuPDFReaderView readerView = activity.readerView;
        if (readerView == null) {
            return;
        }
        if (readerView.isPageValid()) {
            // An empty selection leaves no popup.
            if (!readerView.isSelectedTextEmpty()) {
                activity.popupView = activity.readerView.getPopView();
                EditPDFActivity.positionPopup(activity, (MuPageView) activity.readerView.getDisplayedView());
            }
        }
    }

    @Override
    public final void onDeselect() {
        activity.removePopupView();
    }

    @Override
    public final void onDocMotion() {
        activity.removePopupView();
    }

    /**
     * Taps on the document area do nothing.
     */
    @Override
    public final void onTapMainDocArea() {
    }

    @Override
    public final void onSignChanged() {
        activity.updateActionButtons();
    }

    @Override
    public final void onModeChanged(MuPDFReaderView.Mode mode) {
        // Each mode change drops the pending-save flag and resets the arrow icon before panels are
        // switched.
        activity.hasPendingSave = false;
        activity.arrowButton.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_vector_arrow_down, null));
        // Drawing is the only mode that shows the palette, color list and thickness bar, and Sign
        // is the only one that shows the signs panel. The three markup modes leave penCircleView
        // as it was, and any other mode changes no panel.
        switch (mode) {
            case Drawing:
                activity.paletteView.setVisibility(View.VISIBLE);
                activity.colorsList.setVisibility(View.VISIBLE);
                activity.thicknessSeekBar.setVisibility(View.VISIBLE);
                activity.signsPanel.setVisibility(View.GONE);
                activity.bottomDivider.setVisibility(View.GONE);
                break;
            case Copy:
                activity.showSnackBar(R.string.select_text, false);
                activity.paletteView.setVisibility(View.GONE);
                activity.penCircleView.setVisibility(View.GONE);
                activity.signsPanel.setVisibility(View.GONE);
                activity.bottomDivider.setVisibility(View.VISIBLE);
                break;
            case Viewing:
                activity.signsPanel.setVisibility(View.GONE);
                activity.paletteView.setVisibility(View.GONE);
                activity.penCircleView.setVisibility(View.GONE);
                activity.bottomDivider.setVisibility(View.VISIBLE);
                break;
            case Sign: {
                activity.signsPanel.setVisibility(View.VISIBLE);
                activity.paletteView.setVisibility(View.GONE);
                activity.bottomDivider.setVisibility(View.GONE);
                activity.penCircleView.setVisibility(View.GONE);
                break;
            }
            case Highlight:
            case StrikeOut:
            case Underline:
                activity.bottomDivider.setVisibility(View.VISIBLE);
                activity.signsPanel.setVisibility(View.GONE);
                activity.paletteView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The popup is removed after every mode change, whatever the mode.
        activity.removePopupView();
    }

    @Override
    public final void onMoveToChild(int pageNumber) {
        // Without a loaded core, moving to a page leaves the popup in place.
        if (activity.core == null) {
            return;
        }
        activity.removePopupView();
    }

}
