package app.keys;

/**
 * A key a Sorter compares. Sorter calls nothing on it.
 */
public interface Key {
}
