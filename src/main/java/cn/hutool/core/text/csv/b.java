package cn.hutool.core.text.csv;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.perf.metrics.Trace;

import app.widget.ItemListView;
import docreader.lib.main.ui.activity.NotificationSettingActivity;
import docreader.lib.main.ui.activity.SearchActivity;
import docreader.lib.main.ui.view.persistentsearchview.PersistentSearchView;
import document.DocumentListAdapter;
import docreader.lib.model.DocumentModel;
import docreader.lib.toolbar.ui.activity.ToolbarSettingActivity;
import docreader.lib.unlock.ui.activity.UnlockActivity;
import docreader.lib.unlock.ui.activity.UnlockSelectActivity;
import lockfiles.LockFileAdapter;

/**
 * Callbacks of several owners; b_3 is the owner and a says which callback this is.
 */
public final class b implements AppLovinSdk.SdkInitializationListener, ItemListView.OnItemClickListener,
        LockFileAdapter.Listener, PersistentSearchView.OnSearchQueryChangeListener,
        DocumentListAdapter.DocumentListCallback {
    public final Object b_3;
    public final int a;

    public b(Object owner, int kind) {
        this.b_3 = owner;
        this.a = kind;
    }

    /** Kind 3: AppLovin started; its start-up trace ends. */
    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        if (a == 3) {
            ((Trace) b_3).stop();
        }
    }

    /** Kind 18: the notification settings' toolbar row (item 99) opens the toolbar settings. */
    @Override
    public void onSettingsItemClick(int position, int id) {
        if (a == 18 && id == 99) {
            NotificationSettingActivity activity = (NotificationSettingActivity) b_3;
            activity.startActivity(new Intent(activity, ToolbarSettingActivity.class));
        }
    }

    /** Kind 21: the chosen locked file opens in the unlock screen. */
    @Override
    public void onItemClick(@NonNull DocumentModel model) {
        if (a == 21) {
            UnlockActivity.startUnlock((UnlockSelectActivity) b_3, model);
        }
    }

    /** Kind 19: the search screen's query changed; the files are filtered by the new one. */
    @Override
    public void onSearchQueryChanged(PersistentSearchView searchView, String oldQuery, String newQuery) {
        if (a == 19) {
            ((SearchActivity) b_3).getPresenter().filterFiles(newQuery);
        }
    }
}
