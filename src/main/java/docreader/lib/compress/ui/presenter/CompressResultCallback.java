/*
 * Handles a failed compression run: it deletes any partial output, then posts a task built from
 * the view and the file to the presenter's main-thread Handler. When the view is gone it returns
 * at once and the file is left in place.
 */
package docreader.lib.compress.ui.presenter;

import contract.CompressPDFView;

import java.io.File;

import m4.e_2;

public final class CompressResultCallback {
    public final CompressPDFPresenter presenter;

    public CompressResultCallback(CompressPDFPresenter presenter) {
        this.presenter = presenter;
    }

    public void deliverResult(File file) {
        CompressPDFView view = (CompressPDFView) presenter.view;
        if (view == null) return;

        // The delete runs on the calling thread before the post, so the file is already gone when
        // the view is told.
        if (file.exists()) file.delete();
        presenter.handler.post(new e_2(26, view, file));
    }
}
