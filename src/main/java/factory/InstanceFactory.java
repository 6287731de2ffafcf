package factory;

/**
 * Supplies a new instance on each call.
 */
public interface InstanceFactory<T> {
    T get();
}
