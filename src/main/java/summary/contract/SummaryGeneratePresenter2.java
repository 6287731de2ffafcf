/*
 * Declares the calls the summary screen makes on its presenter: choosing mode and language,
 * starting and finishing generation for a file, and paging between results.
 */
package summary.contract;

import app.presenter.Presenter;

import java.io.File;

/**
 * What the summary screen asks of its presenter.
 */
public interface SummaryGeneratePresenter2 extends Presenter {
    void setMode(int mode);

    boolean isGeneratingFor(String key);

    void setLanguage(String langCode);

    String getLocalizedText(String key);

    void generateSummary(File file);

    void finishGenerate();

    void previousPage();

    void nextPage();

    String getLanguage();

    void setCurrentKey(String key);
}
