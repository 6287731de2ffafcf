/*
 * Lifecycle contract for presenters: attach and detach a view, then start, stop and destroy, plus
 * a nested listener called on destroy.
 */
package app.presenter;

import lifecycle.LifecycleCallback;
import mvp.BaseView;

public interface Presenter {
    void onCreate();
    void attachView(BaseView view);
    void detachView();
    void onResume();
    void start();
    void stop();
    void destroy();
    void addLifecycleListener(LifecycleCallback callback);
    
    interface DestroyListener {
        void onDestroy();
    }
}
