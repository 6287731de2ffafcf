package app.widget;

/**
 * A list of setting-style items; a tap on an item reports its position and its id.
 */
public final class ItemListView {
    public interface OnItemClickListener {
        void onSettingsItemClick(int position, int id);
    }
}
