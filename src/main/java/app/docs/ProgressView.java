/*
 * View contract for progress updates, titled error messages, size changes, hiding the loading
 * indicator and supplying a Context.
 */
package app.docs;

import android.content.Context;

import mvp.BaseView;

public interface ProgressView extends BaseView {
    
    void showProgress(int progress);

    void showError(String title, String message);

    Context getContext();

    void onSizeChanged(int width, int height);

    void hideLoading();
}
