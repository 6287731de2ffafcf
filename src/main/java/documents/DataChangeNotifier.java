package documents;

import java.util.HashSet;

/**
 * The listeners told when the documents' data changes.
 */
public final class DataChangeNotifier {
    public final HashSet<Listener> listeners = new HashSet<>();

    public interface Listener {
        void onDataChanged();
    }
}
