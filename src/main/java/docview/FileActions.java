/*
 * Presenter contract for file actions: open by absolute path, share a subject, text and URI list,
 * close, refresh, and check whether a path is valid.
 */
package docview;

import app.presenter.Presenter;

import java.util.ArrayList;

public interface FileActions extends Presenter {
    void openDocument(final String absolutePathToDocument);

    void shareDocument(final String subject, final String text, final ArrayList uris);

    void close();

    void refresh();
    
    boolean isValidPath(String path);
}
