package docreader.lib.main.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout manager for the upgrade options list, which has a fixed size.
 */
public final class NoScrollLayoutManager extends LinearLayoutManager {
    public NoScrollLayoutManager() {
        super(1);
    }

    @Override
    public final boolean q() {
        return false;
    }
}
