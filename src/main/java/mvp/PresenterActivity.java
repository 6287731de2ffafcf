package mvp;

import android.content.Context;
import android.os.Bundle;

import app.activity.DialogActivity;
import app.presenter.Presenter;

/**
 * Base of the screens that have a presenter: creates the one named by @BindPresenter, attaches the
 * screen to it in onCreate, starts it in onStart, stops it in onStop and detaches and destroys it
 * in onDestroy.
 */
public abstract class PresenterActivity<P extends Presenter> extends DialogActivity implements BaseView {

    public final PresenterDelegate<P> presenterDelegate = new PresenterDelegate<>(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterDelegate.attach(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterDelegate.start();
    }

    @Override
    public void onStop() {
        presenterDelegate.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        presenterDelegate.detach();
        presenterDelegate.destroy();
        super.onDestroy();
    }

    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    public final P p2() {
        return getPresenter();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
