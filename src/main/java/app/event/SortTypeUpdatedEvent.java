package app.event;

/**
 * Posted when the user picks another sort order; the file lists re-sort by it.
 */
public final class SortTypeUpdatedEvent {
    public final String sortType;

    public SortTypeUpdatedEvent(String sortType) {
        this.sortType = sortType;
    }
}
