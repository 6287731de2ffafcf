package di;

/** Hands out the instance it holds for a type. */
public interface DependencyContainer {
    <T> T get(Class<T> type);
}
