/*
 * Starts the summary of the file at path once the interstitial is closed or fails to show; the
 * shown event alone does nothing. The chosen mode is handed to the activity's presenter before
 * generation begins.
 */
package summary.listener;

import android.app.Activity;

import app.ads.InterstitialUtil;

import docreader.lib.summary.ui.activity.SummaryGenerationActivity;

import java.io.File;

/**
 * After the summary interstitial (shown or not), starts generating the summary of path in the
 * chosen mode.
 */
public final class SummaryLanguageDialog implements InterstitialUtil.InterstitialCallback {
    public final SummaryGenerationActivity activity;
    public final String path;
    public final int mode;
    public final int code;

    public SummaryLanguageDialog(SummaryGenerationActivity activity, String path, int mode, int code) {
        this.activity = activity;
        this.path = path;
        this.mode = mode;
        this.code = code;
    }

    @Override
    public void onShown(Activity activity) {
    }

    @Override
    public void onClosed(Activity activity) {
        generate();
    }

    @Override
    public void onFailed() {
        generate();
    }

    /**
     * Both onClosed and onFailed end here. The mode is set on the presenter before generateSummary
     * is called, so the run starts with the chosen mode.
     */
    public final void generate() {
        activity.getPresenter().setMode(mode);
        activity.getPresenter().generateSummary(new File(path));
    }
}
