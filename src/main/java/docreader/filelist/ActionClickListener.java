/*
 * Handles clicks for several unrelated UI pieces through one View.OnClickListener chosen by an
 * action number. target is the owning object and param is the clicked item or host, and each case
 * casts both to the types it expects, so a mismatched action and target throws ClassCastException
 * at click time. The cases cover a single-select choice that sets a compression level, placing a
 * drawn signature on the current PDF page, opening a listed file, and closing three bottom sheets
 * after notifying their host activity.
 */
package docreader.filelist;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.bottomsheet.ResultSuccessDialog;
import app.bottomsheet.SortTypeDialog;
import app.dialog.sheet.PdfMenuDialog;
import app.dialog.sheet.ViewModeSheet;
import app.files2.FileUtils;
import app.list3.FileListAdapter3;

import entity.LoadRequest;

import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.PageView;
import com.artifex.mupdfdemo.ReaderView;

import docreader.lib.compress.ui.activity.CompressPDFActivity;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.main.ui.activity.SearchFileListener;
import docreader.lib.model.DocumentModel;

import edit.listener.PenColorCallback;

import prefs.AppPreferences;

import ui.adapter.SignCandidateAdapter;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object param;

    public ActionClickListener(int action, Object target, Object param) {
        this.action = action;
        this.target = target;
        this.param = param;
    }

    @Override
    public final void onClick(View view) {
        // Numbers 0 to 5 have explicit cases; any other value falls to the ViewModeSheet case.
        switch (action) {
            // SingleSelectGroup.java
            case 0: {
                SingleSelectGroup self = (SingleSelectGroup) target;
                SingleSelectGroup.SelectableItem clicked = (SingleSelectGroup.SelectableItem) param;
                // Clicking an item that is already selected does nothing, so the listener is not
                // notified again.
                if (!clicked.selected) {
                    // Deselects each item whose index differs from the clicked one before the
                    // clicked item is selected.
                    for (SingleSelectGroup.SelectableItem item : self.items) {
                        int idex = clicked.index;
                        if (item.index != idex) {
                            self.setItemSelected(item, false);
                        }
                    }
                    self.setItemSelected(clicked, true);
                    SingleSelectGroup.SelectionListener l = self.listener;
                    if (l != null) {
                        int idex = clicked.index;
                        // The listener is cast to CompressPDFActivity, so any other
                        // SelectionListener throws here. Its compressionLevel becomes the clicked
                        // index; for example, the item with index 2 sets level 2.
                        CompressPDFActivity host = (CompressPDFActivity) l;
                        host.compressionLevel = idex;
                    }
                }

                return;
            }
            // SignCandidateAdapter.java
            case 1: {
                SignCandidateAdapter self = (SignCandidateAdapter) target;
                LoadRequest source = (LoadRequest) param;
                SignCandidateAdapter.OnSignClickListener cb = self.listener;
                if (cb != null) {
                    // addSign takes the LoadRequest fields in this mapping: width as offsetX,
                    // height as offsetY and stroke as scaleX.
                    ArrayList<ArrayList<PointF>> strokes = source.strokes;
                    float offsetX = source.width;
                    float offsetY = source.height;
                    float scaleX = source.stroke;
                    int color = source.color;
                    PenColorCallback editor = (PenColorCallback) cb;
                    EditPDFActivity host = editor.activity;
                    ReaderView RV = host.readerView;
                    // Without a reader view there is no page to sign, so the click is ignored.
                    if (RV != null) {
                        PageView activePage = (PageView) RV.getDisplayedView();
                        MuPDFReaderView readerView = host.readerView;
                        int currentPage = host.currentPage;
                        // addSign receives the current page plus the sizes of both the reader view
                        // and the page view currently displayed.
                        readerView.addSign(strokes, offsetX, offsetY, scaleX, color, currentPage, readerView.getWidth(), host.readerView.getHeight(), activePage.getWidth(), activePage.getHeight());
                    }
                }

                return;
            }
            //FileListAdapter3.java
            case 2: {
                FileListAdapter3 self = (FileListAdapter3) target;
                DocumentModel fileItem = (DocumentModel) param;
                FileListAdapter3.MenuListener l = self.menuListener;
                if (l != null) {
                    SearchFileListener host = (SearchFileListener) l;
                    String path = fileItem.path;
                    // Opens the clicked document's path through FileUtils.openInViewer, using the
                    // search host's activity.
                    FileUtils.openInViewer(host.activity, path);
                }
                return;
            }
            // ResultSuccessDialog.java
            case 3: {
                ResultSuccessDialog self = (ResultSuccessDialog) target;
                FragmentActivity fragment = (FragmentActivity) param;
                int defaultAction = ResultSuccessDialog.KIND;
                // The dialog is dismissed before the host's onClose runs.
                self.dismiss();
                // Only a host implementing ResultSuccessListener is told; any other host sees just
                // the dismissal.
                if (fragment instanceof ResultSuccessDialog.ResultSuccessListener) {
                    ((ResultSuccessDialog.ResultSuccessListener) fragment).onClose();
                }
                return;
            }
            // SortTypeDialog.java
            case 4: {
                SortTypeDialog self = (SortTypeDialog) target;
                View button = (View) param;
                String sort;
                int defaultSortIndex = SortTypeDialog.KIND;
                // This click always applies the "time DESC" order through applySort, passing the
                // clicked view.
                sort = "time DESC";
                self.applySort(button, sort);
                return;
            }
            // PdfMenuDialog.java
            case 5: {
                PdfMenuDialog self = (PdfMenuDialog) target;
                FragmentActivity fragment = (FragmentActivity) param;
                int defaultValue = PdfMenuDialog.defaultValue;
                // Unlock is requested from the host first, and the sheet is dismissed either way.
                if (fragment instanceof PdfMenuDialog.PdfMenuListener) {
                    PdfMenuDialog.PdfMenuListener pdfMenuListener = (PdfMenuDialog.PdfMenuListener) fragment;
                    pdfMenuListener.onUnlockRequested();
                }
                self.dismiss();
                return;
            }
            // ViewModeSheet.java
            default: {
                ViewModeSheet self = (ViewModeSheet) target;
                FragmentActivity parentFragment = (FragmentActivity) param;
                int defaultIndex = ViewModeSheet.DEFAULT_INDEX;
                if (parentFragment instanceof ViewModeSheet.ViewModeListener) {
                    String mode = "vertical_continue";
                    ViewModeSheet.ViewModeListener listener = (ViewModeSheet.ViewModeListener) parentFragment;
                    Context context = self.getContext();
                    // The mode is saved under "view_mode" before onViewModeChanged runs. A host
                    // that is not a ViewModeListener gets no write, but the sheet still closes.
                    AppPreferences.store.putString(context, "view_mode", mode);
                    listener.onViewModeChanged();
                }
                self.dismiss();
                return;
            }
        }
    }
}
