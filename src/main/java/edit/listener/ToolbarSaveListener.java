/*
 * Handles the edit screen's back and save toolbar buttons, chosen by type. Type 0 finishes the
 * activity unless a save reminder is shown. Any other type marks tool 6 and builds edit
 * statistics. It then either saves a displayed signature through the reader view or saves the
 * markup directly. Nothing is saved when the reader view is null.
 */
package edit.listener;

import android.view.View;

import com.artifex.mupdfdemo.AnnotationRecordController;

import app.common.AppLogger;
import docreader.lib.edit.ui.activity.EditPDFActivity;

import java.util.HashMap;

/**
 * Toolbar listener for Save/Back actions depending on type
 * 0: back pressed
 * otherwise: saves the sign or the markup
 */
public final class ToolbarSaveListener implements View.OnClickListener {

    public final EditPDFActivity activity;
    public final int type;

    public ToolbarSaveListener(EditPDFActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                // Back pressed handling
                AppLogger log = EditPDFActivity.LOG;
                // Passes true to showSaveReminder, unlike the mode toggles, which pass false. The
                // activity finishes only when the reminder call returns false.
                if (!activity.showSaveReminder(true)) {
                    activity.finish();
                }
                break;
            default:
                // Save/sign action
                activity.selectedTool = 6;
                activity.updateToolbarSelection();
                // The same statistics map goes either to the signature save callback or to
                // saveDocument, depending on the branch below.
                HashMap metadata = EditPDFActivity.buildEditStats();
                if (activity.readerView != null) {
                    AnnotationRecordController annotationController = AnnotationRecordController.getInstance();
                    if (annotationController.isSignShown()) {
                        // The sign-shown flag is cleared before saveSign is called, and saving
                        // then continues through the callback handed to the reader view.
                        annotationController.clearSignShown();
                        cn.hutool.core.bean.f_2 method = new cn.hutool.core.bean.f_2(11, activity, metadata);
                        activity.readerView.saveSign(method);
                    } else {
                        // Save markup
                        activity.saveDocument(false, metadata);
                        // Refresh the action buttons once the view is cleared
                        if (activity.readerView.setViewCleared()) {
                            activity.updateActionButtons();
                        }
                    }
                }
                break;
        }
    }
}
