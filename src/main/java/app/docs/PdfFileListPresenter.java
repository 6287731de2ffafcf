/*
 * Presenter contract that checks PDF support for a path and receives loaded records per mode, or
 * an empty result.
 */
package app.docs;

import app.presenter.Presenter;

import java.util.ArrayList;

public interface PdfFileListPresenter extends Presenter {

    boolean isPdfSupported(String path);
    
    void onRecordsLoaded(String mode, ArrayList recordList);

    void onEmpty();
}
