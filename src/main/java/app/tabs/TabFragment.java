package app.tabs;

/**
 * A page of a {@link TabManager}, implemented by the tab fragments. The manager calls
 * trackPageView each time the page's tab is selected.
 */
public interface TabFragment {

    default void trackPageView() {
    }

    /**
     * Told by a tabbed activity when it resumes with this page current.
     */
    default void onActive() {
        trackPageView();
    }
}
