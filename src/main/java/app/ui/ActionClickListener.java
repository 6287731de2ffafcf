/*
 * Routes clicks from many screens through one listener type: the constructor stores a target
 * object and an integer kind, and onClick switches on kind, casts the target to the type that case
 * expects and runs one action on it. The target's runtime type must match its kind, because each
 * cast throws ClassCastException otherwise. Kinds 0 to 23 each have their own case, and any other
 * value falls to the default branch, which treats the target as an UnlockActivity. Several cases
 * only finish or dismiss their target, while others start activities, send analytics events or
 * update shared page state.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import com.artifex.mupdfdemo.MuPDFReaderView;
import com.welvelix.common.appupdate.UpdateDialogActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import app.common.ThLogger;
import app.common.AppLogger;
import app.analytics.AnalyticsManager;
import app.bottomsheet.DefaultReaderRequestSheet;
import app.files2.FileUtils;
import app.list2.PageOrganizeAdapter;
import state.PageEditState;

import docreader.lib.compress.ui.activity.CompressPDFActivity;
import docreader.lib.convert.models.PreviewPageModel;
import docreader.lib.convert.ui.activity.AllImageActivity;
import docreader.lib.convert.ui.activity.PDFEditPictureActivity;
import docreader.lib.convert.ui.activity.PDFPreviewActivity;
import docreader.lib.edit.ui.activity.EditChoosePDFActivity;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.edit.ui.activity.HandDrawActivity;
import docreader.lib.edit.ui.view.PaintView;
import docreader.lib.epub.ui.activity.ReadEpubActivity;
import docreader.lib.extract.ui.activity.ExtractPDFActivity;
import docreader.lib.extract.ui.activity.ExtractSuccessActivity;
import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;
import docreader.lib.main.ui.activity.MainActivity;
import docreader.lib.main.ui.activity.OnceSaleActivity;
import docreader.lib.main.ui.activity.RecycleBinActivity;
import docreader.lib.main.ui.activity.RequestStoragePermissionActivity;
import docreader.lib.main.ui.activity.SearchActivity;
import docreader.lib.merge.ui.activity.MergeMainActivity;
import docreader.lib.metadata.ui.activity.MetaDataChooseActivity;
import docreader.lib.reader.activity.OfficeViewerActivity;
import docreader.lib.summary.ui.activity.SummaryGenerationActivity;
import docreader.lib.unlock.ui.activity.UnlockActivity;

import app.dialog.ConfirmationDialog;
import app.editor.PageEditorHost;
import contract.RecycleBinPresenterContract;
import models.PagingState;
import edit.listener.PaintViewCallback;

import java.util.ArrayList;
import java.util.UUID;

import pdf.reader.editor.office.R;

// Shared click handler; kind selects which screen action runs on target.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Screen, adapter or dialog that the selected case acts on; it is only cast, never checked
     * with instanceof.
     */
    public final Object target;
    /**
     * Fixed at construction; every value from 0 to 23 has a case, and anything else reaches the
     * default unlock branch.
     */
    public final int kind;
    /**
     * Arguments come in the order target then kind, unlike FragmentClickListener, which takes kind
     * first.
     */
    public ActionClickListener(Object obj, int kind) {
        this.kind = kind;
        target = obj;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 19:
                DefaultReaderRequestSheet bs = (DefaultReaderRequestSheet) target;
                ThLogger logger = DefaultReaderRequestSheet.LOG;
                bs.dismiss();
                break;
            case 18: {
                RequestStoragePermissionActivity m = (RequestStoragePermissionActivity) target;
                m.getClass();
                // The skip event is sent with no parameters before the activity closes.
                AnalyticsManager.getInstance().sendEvent("CLK_Skip", null);
                m.finish();
            }
            break;
            case 11: {
                ExtractPDFActivity m = (ExtractPDFActivity) target;
                m.requestStoragePermission();
            }
            break;
            case 23: {
                SummaryGenerationActivity m = (SummaryGenerationActivity) target;
                ThLogger mLOG = SummaryGenerationActivity.LOG;
                // Result and loading views are hidden before the settings view is shown, so the
                // settings view ends up on top.
                m.hideResult();
                m.hideLoading();
                m.showSettings();
            }
            break;
            case 6: {
                PageOrganizeAdapter adapter = (PageOrganizeAdapter) target;
                PageOrganizeAdapter.SelectionListener listener = adapter.listener;
                // With no selection listener attached, the click does nothing.
                if (listener != null) {
                    // The listener must be a PageEditorHost, since its activity field gives access
                    // to the page adapter.
                    PageEditorHost m = (PageEditorHost) listener;
                    PDFEditPictureActivity pdfEditPictureActivity = m.activity;
                    // AllImageActivity receives a new list holding the current pages, and request
                    // code 103 tags the result that comes back to PDFEditPictureActivity.
                    ArrayList<PreviewPageModel> m2 = new ArrayList<>(pdfEditPictureActivity.pageAdapter.pages);
                    Intent intent = new Intent(pdfEditPictureActivity, AllImageActivity.class);
                    intent.putParcelableArrayListExtra("image_model", m2);
                    pdfEditPictureActivity.startActivityForResult(intent, 103);
                    // The add-photos event is sent only after the picker has been launched.
                    AnalyticsManager.getInstance().sendEvent("CLK_AddPhotos", new AnalyticsManager.EventParams().map);
                }
                break;
            }
            case 4: {
                PDFEditPictureActivity m = (PDFEditPictureActivity) target;
                PageOrganizeAdapter m2 = m.pageAdapter;
                if (m2 != null) {
                    // m3 holds PreviewPageModel.copy of each page, taken before the rotation loop
                    // below changes the pages, so DiffUtil has the earlier state to compare
                    // against.
                    ArrayList<PreviewPageModel> m3 = new ArrayList<>();
                    for (PreviewPageModel pm : (ArrayList<PreviewPageModel>) m2.pages) {
                        m3.add(PreviewPageModel.copy(pm));
                    }
                    // Rotate every selected page by a quarter turn
                    for (PreviewPageModel pageItem : (ArrayList<PreviewPageModel>) m2.pages) {
                        if (m2.isSelected(pageItem)) {
                            // Here the width field carries the page's rotation angle, for example
                            // 0 becomes 90 and 270 becomes (270 + 90) % 360 = 0, so four clicks
                            // bring a page back to its start.
                            pageItem.width = (pageItem.width + 90) % 360;
                            // A fresh random key tells each rotated page apart from its copy taken
                            // before rotation.
                            pageItem.key = UUID.randomUUID().toString();
                        }
                    }
                    // Old and new lists differ only in the rotated pages, and the same
                    // selectedPages set is passed as both the old and new selection.
                    DiffUtil.DiffResult dr = DiffUtil.calculateDiff(new PageOrganizeAdapter.PageDiffCallback(m3, m2.pages, m2.selectedPages, m2.selectedPages));
                    dr.dispatchUpdatesTo(m2);
                    // The new angles go into the shared PageEditState only when a listener is
                    // attached, and are keyed by page path.
                    if (m2.listener != null) {
                        // computeIfAbsent creates a PagingState the first time a path is seen, and
                        // its offset then receives the page's angle; the loop runs over a copy of
                        // the selection.
                        for (PreviewPageModel selected : new ArrayList<PreviewPageModel>(m2.selectedPages)) {
                            ((PagingState) PageEditState.instance().pagingStates.computeIfAbsent(selected.path, key -> new PagingState())).offset = selected.width;
                        }
                    }
                }
            }
            break;
            case 3: {
                CompressPDFActivity m = (CompressPDFActivity) target;
                ThLogger logger3 = CompressPDFActivity.log;
                // For a document named report.pdf, the suggested name is the compressed string, an
                // underscore and then report; a name without any dot gives lastIndexOf -1, and
                // substring then throws StringIndexOutOfBoundsException.
                String newName = m.getString(R.string.compressed)
                        + "_" + m.document.name.substring(0, m.document.name.lastIndexOf("."));
                CompressPDFActivity.NewNameDialogFragment dialogFragment = new CompressPDFActivity.NewNameDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("newName", newName);
                dialogFragment.setArguments(bundle);
                // The dialog is shown with tag nameNewCompressFile and receives the suggested name
                // under the newName argument.
                dialogFragment.showSafely(m, "nameNewCompressFile");
            }
            break;
            case 22: {
                OfficeViewerActivity m = (OfficeViewerActivity) target;
                ThLogger mLOG2 = OfficeViewerActivity.LOG;
                m.getPresenter().showTitle(m.filePath);
            }
            break;
            case 16: {
                OnceSaleActivity m = (OnceSaleActivity) target;
                m.getClass();
                OnceSaleActivity.LOG.debug("mPurchaseButton");
                // Buys the product held in mSku, while kind 14 below does the same with
                // selectedProduct.
                m.getPresenter().purchase(m.mSku);
            }
            break;
            case 14: {
                AppLicenseUpgradeActivity m = (AppLicenseUpgradeActivity) target;
                m.getClass();
                AppLicenseUpgradeActivity.LOG.debug("mPurchaseButton");
                m.getPresenter().purchase(m.selectedProduct);
            }
            break;
            case 10: {
                ReadEpubActivity m = (ReadEpubActivity) target;
                ThLogger logger4 = ReadEpubActivity.log;
                m.getPresenter().loadBook(m.path);
            }
            break;
            case 8: {
                EditPDFActivity m = (EditPDFActivity) target;
                // Returns at once when there is no reader view, the page is not valid, or
                // showSaveReminder(false) returns true.
                if (m.readerView == null || !m.readerView.isPageValid() || m.showSaveReminder(false)) return;
                // A second press while already in Highlight mode discards the changes and leaves
                // the tool.
                if (m.readerView.getMode() == MuPDFReaderView.Mode.Highlight) {
                    m.discardChanges();
                    return;
                }
                // Tool 1 is selected and the toolbar redrawn before highlight mode is requested.
                m.selectedTool = 1;
                m.updateToolbarSelection();
                // Action buttons and the select-text hint update only when setHighlightMode
                // reports success.
                if (m.readerView.setHighlightMode()) {
                    m.updateActionButtons();
                    m.showSnackBar(R.string.select_text, false);
                }
            }
            break;
            case 2: {
                // Kinds 2, 21, 20, 7, 5 and 0 only finish their activity.
                Activity m = (DemoLicenseUpgradeActivity) target;
                AppLogger log = DemoLicenseUpgradeActivity.LOG;
                m.finish();
            }
            break;
            case 21: {
                Activity m = (MetaDataChooseActivity) target;
                m.finish();
            }
            break;
            case 20: {
                Activity m = (MergeMainActivity) target;
                AppLogger logger6 = MergeMainActivity.LOG;
                m.finish();
            }
            break;
            case 7: {
                Activity m = (EditChoosePDFActivity) target;
                m.finish();
            }
            break;
            case 5: {
                Activity m = (PDFPreviewActivity) target;
                m.finish();
            }
            break;
            case 17: {
                RecycleBinActivity m = (RecycleBinActivity) target;
                m.adapter.getClass();
                // restoreFiles runs only with at least one selected path, and it gets a copy of the
                // selection
                if (!new ArrayList<>(m.adapter.selectedPaths).isEmpty()) {
                    RecycleBinPresenterContract p = m.getPresenter();
                    m.adapter.getClass();
                    // The presenter receives its own copy of the selected paths, so later changes
                    // to the adapter's selection do not affect it.
                    p.restoreFiles(new ArrayList<>(m.adapter.selectedPaths));
                }
            }
            break;
            case 15:
                Context c = (MainActivity) target;
                AppLogger log5 = MainActivity.LOG2;
                c.getClass();
                // Opens SearchActivity on top of MainActivity without finishing it.
                c.startActivity(new Intent(c, SearchActivity.class));
                break;
            case 13: {
                ConfirmationDialog d = (ConfirmationDialog) target;
                Activity host = d.getActivity();
                // The payload reaches the host only when the host implements
                // ConfirmationDialog.Callback, and the dialog is dismissed in both cases.
                if (host instanceof ConfirmationDialog.Callback) {
                    ((ConfirmationDialog.Callback) host).onConfirmed(d.payload);
                }
                d.dismiss();
            }
            break;
            case 12: {
                ExtractSuccessActivity m = (ExtractSuccessActivity) target;
                AppLogger log8 = ExtractSuccessActivity.LOG;
                m.exitSelectionMode();
            }
            break;
            case 9: {
                HandDrawActivity m = (HandDrawActivity) target;
                PaintView pv = m.paintView;
                // When the paint view is absent, the click does nothing.
                if (pv == null) return;
                // A set mask takes priority: it is cleared and the pen and stroke area is hidden,
                // and no stroke is undone on that click.
                if (pv.mask) {
                    pv.mask = false;
                    PaintView.PaintListener ls = pv.listener;
                    if (ls != null) {
                        ((PaintViewCallback) ls).hidePenAndStrokeArea();
                    }
                } else if (!pv.draw.isEmpty()) {
                    // Otherwise the last stroke moves from draw onto undoStack and the view
                    // redraws; with no strokes in draw, nothing happens.
                    pv.undoStack.add((ArrayList) pv.draw.remove(pv.draw.size() - 1));
                    pv.postInvalidate();
                }
            }
            break;
            case 1: {
                ProgressDialogFragment m = (ProgressDialogFragment) target;
                m.dismissSafely(m.getActivity());
            }
            break;
            case 0: {
                UpdateDialogActivity m = (UpdateDialogActivity) target;
                m.finish();
            }
            break;
            default: {
                UnlockActivity m = (UnlockActivity) target;
                // An empty password shows the error hint without the file being checked.
                String inputPwd = m.passwordInput.getTextEx();
                if (inputPwd.isEmpty()) {
                    m.showErrorHint();
                } else if (FileUtils.isPdfPasswordIncorrect(m.documentModel.path, inputPwd)) {
                    m.showErrorHint();
                } else {
                    // The accepted password is stored on the activity before the new-name dialog
                    // opens.
                    m.password = inputPwd;
                    String name = m.documentModel.name;
                    // For secret.pdf the suggested name is the decrypted string, an underscore and
                    // then secret; a name with no dot makes substring throw.
                    String newName = name.substring(0, name.lastIndexOf("."));
                    newName = m.getString(R.string.decrypted) + "_" + newName;
                    UnlockActivity.NewNameDialogFragment fragment = new UnlockActivity.NewNameDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("newName", newName);
                    fragment.setArguments(args);
                    // The dialog is shown with tag nameNewDecryptedFile.
                    fragment.showSafely(m, "nameNewDecryptedFile");
                }

            }
        }
    }
}
