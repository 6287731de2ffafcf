package components;

/**
 * Makes a component's instance from the dependencies the container supplies.
 */
public interface ComponentFactory {
    Object instantiate(ComponentContainer container);
}
