package di;

/** Makes an instance from what the container holds. */
public interface InstanceFactory {
    Object create(DependencyContainer container);
}
