package app.provider;

/**
 * Supplies values of T to AppComponents. AppComponents only keeps it.
 */
public interface Provider<T> {
}
