/*
 * Implements PageGridAdapter.PageSelectionListener while only keeping a reference to its
 * ExtractPagesActivity.
 */
package extract;

import docreader.lib.extract.ui.activity.ExtractPagesActivity;

import app.extract.PageGridAdapter;

/**
 * Page selection listener bound to an ExtractPagesActivity.
 */
public final class PagesCallbackStub implements PageGridAdapter.PageSelectionListener {

    public final ExtractPagesActivity activity;

    public PagesCallbackStub(ExtractPagesActivity activity) {
        this.activity = activity;
    }
}
