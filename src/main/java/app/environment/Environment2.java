package app.environment;

/**
 * The environment AppComponents is built for. AppComponents calls nothing on it.
 */
public interface Environment2 {
}
