package extract;

import android.content.Context;

import app.pdf.preview.PdfPreviewKey;

import java.util.List;

import mvp.BaseView;

/**
 * View side of the page picker that turns pages into images or takes their images out.
 */
public interface ExtractPageView extends BaseView {
    Context getContext();

    void showLoading();

    void showPages(List<PdfPreviewKey> pages);

    void showExtracting(int count);

    void onImagesReady(List<String> imagePaths);

    void onExtractFail(String message);
}
