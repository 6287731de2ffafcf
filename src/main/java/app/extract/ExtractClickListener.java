package app.extract;

import android.view.View;

import cn.hutool.core.lang.k_2;

import docreader.lib.extract.ui.activity.ExtractImageActivity;
import docreader.lib.extract.ui.activity.ExtractPDFActivity;
import docreader.lib.model.DocumentModel;

public final class ExtractClickListener implements View.OnClickListener {
    public final DocumentListAdapter owner;
    public final boolean pdfMode;
    public final DocumentModel document;

    public ExtractClickListener(DocumentListAdapter owner, boolean pdfMode, DocumentModel document) {
        this.owner = owner;
        this.pdfMode = pdfMode;
        this.document = document;
    }

    @Override
    public final void onClick(View view) {
        // Acts only when pdfMode is false. DocumentListAdapter passes the item's encrypted flag
        // here. The owner's listener must be a k_2 whose b_3 is an ExtractPDFActivity.
        if (!this.pdfMode) {
            ExtractPDFActivity activity = (ExtractPDFActivity) ((k_2) this.owner.listener).b_3;
            int value = ExtractPDFActivity.DEFAULT_CODE;
            ExtractImageActivity.start(activity, this.document);
        }
    }
}
