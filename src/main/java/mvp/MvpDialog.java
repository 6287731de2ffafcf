package mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.presenter.Presenter;

/**
 * A dialog fragment with a presenter: creates the one named by @BindPresenter and attaches to it
 * in onCreate, starts and stops it with the dialog, and detaches and destroys it in onDestroy.
 */
public abstract class MvpDialog<P extends Presenter> extends ThinkDialogFragment implements BaseView {

    public final PresenterDelegate<P> presenterDelegate = new PresenterDelegate<>(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
}
