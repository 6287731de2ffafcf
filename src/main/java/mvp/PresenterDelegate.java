/*
 * Creates the owner's presenter lazily from its @BindPresenter class and relays lifecycle calls to
 * it; attach is what first creates it, and every other step does nothing while no presenter
 * exists.
 */
package mvp;

import app.presenter.Presenter;

/**
 * Creates the presenter named by the owner's @BindPresenter and drives its lifecycle for the owner.
 */
public final class PresenterDelegate<P> {

    public final Object owner;
    public P presenter;

    public PresenterDelegate(Object owner) {
        this.owner = owner;
    }

    // Creates the presenter on first call; null when the owner's class has no @BindPresenter.
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            // Reads the annotation from the runtime class; BindPresenter is not @Inherited, so a
            // superclass's annotation is not seen.
            BindPresenter bind = owner.getClass().getAnnotation(BindPresenter.class);
            if (bind != null) {
                try {
                    // The presenter class needs an accessible no-argument constructor; any
                    // reflective failure becomes an unchecked exception.
                    presenter = (P) bind.value().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create presenter " + bind.value().getName(), e);
                }
                ((Presenter) presenter).onCreate();
            }
        }
        return presenter;
    }

    public void attach(BaseView view) {
        Presenter p = (Presenter) getPresenter();
        if (p != null) {
            p.attachView(view);
        }
    }

    public void start() {
        if (presenter != null) {
            ((Presenter) presenter).start();
        }
    }

    public void stop() {
        if (presenter != null) {
            ((Presenter) presenter).stop();
        }
    }

    public void detach() {
        if (presenter != null) {
            ((Presenter) presenter).detachView();
        }
    }

    public void destroy() {
        if (presenter != null) {
            ((Presenter) presenter).destroy();
            // Clearing it lets a later getPresenter build a new presenter and call onCreate on it.
            presenter = null;
        }
    }
}
