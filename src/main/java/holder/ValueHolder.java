package holder;

/** Holds values by entry. */
public final class ValueHolder {
    public static final class Entry {
    }
}
