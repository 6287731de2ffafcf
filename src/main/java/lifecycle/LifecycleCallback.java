package lifecycle;

import app.presenter.Presenter;

/**
 * A listener added to a presenter through addLifecycleListener; told when the presenter is destroyed.
 */
public interface LifecycleCallback extends Presenter.DestroyListener {
}
