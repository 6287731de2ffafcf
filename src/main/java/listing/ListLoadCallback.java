package listing;

import java.util.List;

/**
 * Receives a loaded list.
 */
public interface ListLoadCallback {
    void onLoaded(List<Object> items);
}
