/*
 * View contract for showing a titled message, a numeric error code, a list of PDF preview keys or
 * an empty state, for reloading, and for supplying a Context.
 */
package docview;

import android.content.Context;

import app.pdf.preview.PdfPreviewKey;

import java.util.List;

import mvp.BaseView;

public interface ReaderScreen extends BaseView {

    void showMessage(final String message, final String title);

    void showErrorCode(int errorCode);

    void showItems(final List<PdfPreviewKey> items);

    void showEmptyState();

    void reload();

    Context getContext();
}
