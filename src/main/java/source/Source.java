package source;

/**
 * Something that supplies values of T. ReadableQueue extends it and calls nothing on it.
 */
public interface Source<T> {
}
