package listener;

/**
 * Told by a suggestion adapter around each replacement of its items.
 */
public interface DataObserver {
    void onDataChangeStart();

    void onDataChangeEnd();
}
