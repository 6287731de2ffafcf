/*
 * Carries a case id and three untyped slots, `a`, `b` and `c`, whose types depend on the case;
 * `run` casts them as that case expects. Cases 12 and 14 read data on the thread that runs this
 * Runnable and post only the view update to the owner's main handler. Case ids other than 8, 9, 12
 * and 14 do nothing.
 */
package androidx.emoji2.text;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.AcknowledgePurchaseParams;

import java.util.ArrayList;

import app.activity.DialogManager;
import app.view.HomeFilesListView;
import docreader.lib.main.ui.presenter.HomeFilesFragmentPresenter;
import docreader.lib.model.DocumentModel;
import app.manager.FileCache;
import app.billing.BillingManager;
import document.DocumentListAdapter;
import handlers.ResultHandler;

/**
 * Background and deferred work of several owners; the case id says whose.
 */
public final class g_2 implements Runnable {
    public final int kind;
    /**
     * The slots hold, in order: the owner, then two case-specific values (for example the dialog
     * and its tag for case 8).
     */
    public final Object a;
    public final Object b;
    public final Object c;

    public g_2(int kind, Object a, Object b, Object c) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                // A show that waited for the owner to resume.
                DialogManager dialogManager = (DialogManager) a;
                ((DialogFragment) b).show(dialogManager.fragmentManager, (String) c);
                break;
            }
            case 9: {
                // Acknowledges a verified purchase with the store.
                BillingManager billingManager = (BillingManager) a;
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken((String) b).build();
                // The purchase token travels in `b`; the ResultHandler in `c` receives the store's
                // answer.
                billingManager.store.acknowledgePurchase(params, (ResultHandler) c);
                break;
            }
            case 12: {
                // The Home tab's favourite list: the favourite paths whose files still exist.
                HomeFilesFragmentPresenter presenter = (HomeFilesFragmentPresenter) a;
                Context context = (Context) b;
                HomeFilesListView view = (HomeFilesListView) c;
                // The reload runs on the current thread. The view callback is posted to the main
                // handler with an empty second list.
                ArrayList<DocumentModel> files = FileCache.getInstance(context).reload();
                presenter.mainHandler.post(() -> view.onFilesLoaded(files, new ArrayList<>()));
                break;
            }
            case 14: {
                // The star shows whether the row's file is a favourite.
                DocumentListAdapter adapter = (DocumentListAdapter) a;
                String path = (String) b;
                DocumentListAdapter.DocumentViewHolder holder = (DocumentListAdapter.DocumentViewHolder) c;
                // The favourite lookup stays on the current thread; only the star's visibility
                // change is posted to the main handler.
                boolean favorite = adapter.favoriteStore.isFavorite(path);
                adapter.mainHandler.post(() -> holder.starView.setVisibility(favorite ? View.VISIBLE : View.GONE));
                break;
            }
            default:
                break;
        }
    }
}
