/*
 * Declares what the summary presenter can do to its screen: show or hide the settings, the loading
 * state and the result, set the title and text, and update the page indicator.
 */
package summary.contract;

import android.content.Context;

import mvp.BaseView;

/**
 * The summary screen as its presenter sees it.
 */
public interface SummaryGenerateView extends BaseView {
    Context getContext();

    void showSettings();

    void hideSettings();

    void startLoading();

    void hideLoading();

    void onConvertClick(int mode, int code, String path);

    void onSummaryResult(String filePath);

    void hideResult();

    void showTitle(String title);

    void showResult(String text);

    void updatePageIndicator(int currentPage, int totalPages, boolean isEnable);
}
