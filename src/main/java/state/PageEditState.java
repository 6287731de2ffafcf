package state;

import java.util.HashMap;

/**
 * The page settings chosen for the next images-to-PDF run (the ids EditPageSheet uses: height is
 * the page size, 1 fit or 2 A4; orientation 3 portrait or 4 landscape; thumbWidth the margin, 5
 * none or 6), and each picture's rotation and mirror (a models.PagingState) by path.
 */
public final class PageEditState {
    public static volatile PageEditState instance;

    public int height = 2;
    public int orientation = 3;
    public int thumbWidth = 5;
    public final HashMap pagingStates = new HashMap();

    public static PageEditState instance() {
        if (instance == null) {
            synchronized (PageEditState.class) {
                if (instance == null) {
                    instance = new PageEditState();
                }
            }
        }
        return instance;
    }
}
