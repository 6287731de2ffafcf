package app.tabs;

/**
 * A page of a {@link TabManager}, implemented by the tab fragments. The manager calls
 * trackPageView each time the page's tab is selected.
 */
public interface TabFragment {

    default void trackPageView() {
    }
}
