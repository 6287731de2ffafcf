package app.document;

import app.common.AppLogger;

/**
 * Provides only a shared logger.
 */
public final class JumpIntents {
    public static final AppLogger log = new AppLogger("JumpIntents");
}
