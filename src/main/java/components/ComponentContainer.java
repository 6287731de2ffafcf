package components;

/**
 * Hands a component's factory the instances it depends on.
 */
public interface ComponentContainer {
    <T> T get(Class<T> type);
}
