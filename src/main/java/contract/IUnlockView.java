package contract;

import android.content.Context;

import mvp.BaseView;

/**
 * View side of the unlock screen.
 */
public interface IUnlockView extends BaseView {
    Context getContext();

    void showErrorHint();

    void onUnlockSuccess(String filePath, String name);

    void onUnlockFailed();
}
