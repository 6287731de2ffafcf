/*
 * View interface for a file list: shows PdfPreviewKey entries and progress, hides loading,
 * refreshes, and saves a File under a given name.
 */
package app.viewcontract;

import android.content.Context;

import java.io.File;
import java.util.List;

import app.pdf.preview.PdfPreviewKey;

import mvp.BaseView;

public interface FileListContract extends BaseView {
    Context getContext();
    void hideLoading2();
    void refresh();
    void saveFile(File file, String name, boolean flag);
    void showEntries(List<PdfPreviewKey> list);
    void showProgress(int progress);
}
