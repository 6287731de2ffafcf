/*
 * Handles a tap on a file in the PDF chooser: it logs a CLK_EditPdf event, opens the editor on the
 * chosen document and closes the chooser. The encrypted-file and sort callbacks do nothing.
 */
package edit.listener;

import android.content.Intent;

import app.analytics.AnalyticsManager;
import app.helpers.ExtractorProvider;
import app.device.TempObjectCache;
import app.common.AppLogger;
import docreader.lib.edit.ui.activity.EditChoosePDFActivity;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.model.DocumentModel;
import docreader.filelist.FileListAdapter;

/**
 * Choose PDF callback: select file to open in PDF editor
 */
public final class ChoosePdfCallback implements FileListAdapter.Listener {

    public final EditChoosePDFActivity activity;

    public ChoosePdfCallback(EditChoosePDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(DocumentModel doc) {
        AnalyticsManager.getInstance().sendEvent("CLK_EditPdf", ExtractorProvider.buildEntry("from", "ChoosePDFActivity").map);

        boolean signPdf = activity.signMode;
        AppLogger log = EditPDFActivity.LOG;
        Intent intent = new Intent(activity, EditPDFActivity.class);
        // The editor opens at page 0, and in sign mode when the chooser's signMode is set.
        intent.putExtra("page_number", 0);
        intent.putExtra("sign_pdf", signPdf);
        // The document itself is passed through TempObjectCache under edit_pdf_data, not as an
        // intent extra.
        TempObjectCache.getInstance().put(doc, "edit_pdf_data");
        // The chooser finishes right after starting the editor with request code 1102, so pressing
        // back from the editor does not return to it.
        activity.startActivityForResult(intent, 1102);
        activity.finish();
    }

    @Override
    public void onEncryptedFileSelected() {
        // No-op
    }

    @Override
    public void onSortChanged(String sortType) {
        // No-op
    }
}
