package tabbar;

/**
 * Names the look of one entry of the main screen's tab bar.
 */
public final class TabBar {

    private TabBar() {
    }

    /**
     * The title and the two icons (normal and selected) of one tab.
     */
    public interface TabAppearance {
        String getTitle();

        int getIconResId();

        int getHighlightIconResId();
    }
}
