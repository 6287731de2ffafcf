package app.mvp;

import presenterfragment.PresenterFragment;

/**
 * A presenter fragment shown as a tab: logs its page view each time it resumes.
 */
public abstract class BaseMvpTabFragment<P> extends PresenterFragment<P> {

    @Override
    public void onResume() {
        super.onResume();
        trackPageView();
    }

    public void trackPageView() {
    }
}
