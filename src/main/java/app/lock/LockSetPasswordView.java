package app.lock;

import android.content.Context;

import mvp.BaseView;

/**
 * View side of the set-password screen.
 */
public interface LockSetPasswordView extends BaseView {
    Context getContext();

    void onEncryptSuccess(String name, String path);

    void onEncryptFailed();
}
