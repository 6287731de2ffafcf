package pushkit;

/**
 * Hears the push service's events; the app registers one that ignores them.
 */
public interface PushListener {
}
