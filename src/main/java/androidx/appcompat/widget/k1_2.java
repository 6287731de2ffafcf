package androidx.appcompat.widget;

import android.view.View;

import ads2.AdIdProvider;
import contract.MainView;
import docreader.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import docreader.lib.epub.ui.presenter.ReadEpubPresenter;
import docreader.lib.main.ui.presenter.MainPresenter;
import app.files.HomeFilesListFragment;

/**
 * Main-thread updates of several owners; the case id says whose.
 */
public final class k1_2 implements Runnable {
    public final Object target;
    public final int kind;

    public k1_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 23: {
                // A bookmark was removed: the reader's bookmark icon follows.
                ReadEpubPresenter presenter = (ReadEpubPresenter) target;
                if (presenter.view != null) {
                    presenter.view.onBookmarkStateChanged();
                }
                break;
            }
            case 26:
                // Files to show: the no-files view hides.
                ((HomeFilesListFragment) target).noFilesView.setVisibility(View.GONE);
                break;
            case 27: {
                // The file went to the recycle bin: the main screen shows it.
                MainView view = (MainView) ((MainPresenter) target).view;
                if (view != null) {
                    view.onMoveToTrash();
                }
                break;
            }
            case 25: {
                // The advertising id is read off the main thread; the misc info row shows it and
                // its click copies it.
                MiscInfoDebugActivity activity = (MiscInfoDebugActivity) target;
                String adId = AdIdProvider.fetchAdvertisingId(activity);
                activity.runOnUiThread(() -> {
                    activity.googleAdId = adId;
                    activity.adIdItem.setValue(adId);
                });
                break;
            }
            default:
                break;
        }
    }
}
