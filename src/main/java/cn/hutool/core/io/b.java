package cn.hutool.core.io;

import android.content.IntentSender;

import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.OnSuccessListener;
import com.welvelix.common.ui.thinklist.ThinkToggleItem;
import com.welvelix.common.ui.view.TitleBar;

import ads.ConsentHelper;
import app.analytics.AnalyticsManager;
import app.pagepreview.PptPagesPreviewAdapter;
import app.permission2.PermissionRequester;
import docreader.lib.main.ui.activity.MainActivity;
import docreader.lib.main.ui.activity.PrivacyActivity;
import docreader.lib.scantopdf.ui.activity.ScanToPdfMainActivity;
import docreader.lib.summary.ui.activity.SummarySelectActivity;
import docreader.lib.unlock.ui.activity.UnlockSelectActivity;
import prefs.AppPreferences;

/**
 * Callbacks of several screens; b_3 is the owner and a says which callback this is.
 */
public final class b implements PermissionRequester.Callback, ConsentHelper.Callback,
        ThinkToggleItem.ToggleButtonClickListener, PptPagesPreviewAdapter.PptSelectionListener,
        OnSuccessListener<IntentSender>, TitleBar.ButtonClickListener {
    public final Object b_3;
    public final int a;

    public b(Object owner, int kind) {
        this.b_3 = owner;
        this.a = kind;
    }

    /** Kind 11: consent is settled, so the main screen starts the ads. */
    @Override
    public void onComplete() {
        if (a == 11) {
            AnalyticsManager.getInstance().notifyBackground();
            com.adtiny.core.b.e().l((MainActivity) b_3);
        }
    }

    /** Kind 12: the privacy screen's "allow collecting data" switch (item 2). */
    @Override
    public void onToggleButtonSwitched(int id, boolean isOn) {
        if (a == 12 && id == 2) {
            AppPreferences.store.putBoolean((PrivacyActivity) b_3, "is_collect_user_data_allowed", isOn);
        }
    }

    /** Kind 16: the scanner is ready, so its screen is launched. */
    @Override
    public void onSuccess(IntentSender intentSender) {
        if (a == 16) {
            ((ScanToPdfMainActivity) b_3).intentSenderLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
        }
    }

    /** Kinds 17 and 18: search in the title bar. */
    @Override
    public void onClick2() {
        switch (a) {
            case 17:
                ((SummarySelectActivity) b_3).titleBar.setTitleMode(TitleBar.TitleMode.Search);
                break;
            case 18:
                ((UnlockSelectActivity) b_3).titleBar.setTitleMode(TitleBar.TitleMode.Search);
                break;
            default:
                break;
        }
    }
}
