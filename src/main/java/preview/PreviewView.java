package preview;

import android.content.Context;

import docreader.lib.convert.models.PreviewPageModel;

import java.util.List;

import mvp.BaseView;

/**
 * View side of the images-to-PDF preview: the pages, then the writing's progress and result.
 */
public interface PreviewView extends BaseView {
    Context getContext();

    void showPages(List<PreviewPageModel> pages, boolean refresh);

    void showMergeProgress(int total);

    void onMergeFinished(String outputName, String outputPath);

    void onConvertFailed();
}
