package presenterfragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import mvp.BaseView;
import mvp.PresenterDelegate;

/**
 * Base of the fragments that have a presenter: creates the one named by @BindPresenter, attaches
 * the fragment to it once its view exists, starts it in onStart, stops it in onStop, detaches it
 * with the view and destroys it with the fragment.
 */
public abstract class PresenterFragment<P> extends Fragment implements BaseView {

    public final PresenterDelegate<P> presenterDelegate = new PresenterDelegate<>(this);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
    public void onDestroyView() {
        presenterDelegate.detach();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenterDelegate.destroy();
        super.onDestroy();
    }

    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }
}
