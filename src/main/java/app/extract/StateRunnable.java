/*
 * Runs one of two UI updates chosen by action: 0 shows or hides a document row's star view, and
 * any other value passes the flag to the office viewer's loading state.
 */
package app.extract;

import android.view.View;

import app.common.AppLogger;

import app.viewcontract.DocListContract;

import docreader.lib.reader.presenter.OfficeViewerPresenter;

public final class StateRunnable implements Runnable {
    public final int action;
    public final boolean flag;
    public final Object target;

    public StateRunnable(int action, Object target, boolean flag) {
        this.action = action;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                DocumentListAdapter.DocumentViewHolder documentViewHolder = (DocumentListAdapter.DocumentViewHolder) this.target;
                // INVISIBLE keeps the star's space in the row layout when it is hidden.
                documentViewHolder.starView.setVisibility(this.flag ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                OfficeViewerPresenter officeViewerPresenter = (OfficeViewerPresenter) this.target;
                AppLogger logger = OfficeViewerPresenter.LOG;
                DocListContract docListContract = (DocListContract) officeViewerPresenter.view;
                // The presenter's view may be null, in which case the update is dropped.
                if (docListContract != null) {
                    docListContract.setLoading(this.flag);
                }
        }
    }
}
