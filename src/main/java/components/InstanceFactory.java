package components;

/**
 * Always gives the one instance it was made with.
 */
public final class InstanceFactory implements ComponentFactory {
    public final Object instance;

    public InstanceFactory(Object instance) {
        this.instance = instance;
    }

    @Override
    public final Object instantiate(ComponentContainer container) {
        return instance;
    }
}
