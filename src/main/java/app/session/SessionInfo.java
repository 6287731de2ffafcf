package app.session;

/**
 * Session details one of AppComponents' providers supplies. AppComponents calls nothing on it.
 */
public interface SessionInfo {
}
