package app.elements;

/**
 * An element a Sorter moves. Sorter calls nothing on it.
 */
public interface Element {
}
