package contract;

import android.content.Context;

import app.billing2.ProrationReason;
import mvp.BaseView;

/**
 * View side of the main screen: licence change notices and the move-to-trash snackbar.
 */
public interface MainView extends BaseView {
    Context getContext();

    void showDowngrade(ProrationReason reason, String productId);

    void showUpgrade();

    void onMoveToTrash();
}
