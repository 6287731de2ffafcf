package app.files2;

/**
 * Posted to bring the main screen to its Files tab.
 */
public final class StartToUseEvent {
}
