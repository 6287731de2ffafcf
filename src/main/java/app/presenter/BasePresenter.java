/*
 * Base presenter that keeps the attached view and turns its final lifecycle methods into
 * overridable hooks. attachView stores the view before calling onAttach, start and stop call their
 * presenting hooks, and detachView calls onDetach before clearing the view. onCreate and onResume
 * do nothing, and destroy notifies each registered listener.
 */
package app.presenter;

import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

import lifecycle.LifecycleCallback;
import mvp.BaseView;

public class BasePresenter<V extends BaseView> implements Presenter {
    /**
     * Null before attachView and after detachView.
     */
    @Nullable public V view;

    public final CopyOnWriteArrayList<DestroyListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public final void attachView(BaseView view) {
        this.view = (V) view;
        onAttach((V) view);
    }

    @Override
    public final void start() {
        onStartPresenting();
    }

    public void onStartPresenting() {}

    @Override
    public final void stop() {
        onStopPresenting();
    }

    public void onStopPresenting() {}

    @Override
    public final void detachView() {
        // onDetach runs first so it still sees the view before it is cleared.
        onDetach();
        this.view = null;
    }

    public void onDetach() {}

    public void onAttach(V view) {}

    @Override
    public final void onCreate() {}

    @Override
    public final void onResume() {}

    @Override
    public final void addLifecycleListener(LifecycleCallback listener) {
        listeners.add(listener);
    }

    @Override
    public final void destroy() {
        // Iterates a snapshot, so a listener added during this loop is not called in this pass.
        for (DestroyListener listener : listeners) {
            listener.onDestroy();
        }
    }
}
