package registry;

/**
 * A handler kept in the {@link HandlerRegistry} under a name.
 */
public interface RegisteredHandler {
}
