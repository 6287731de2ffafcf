package app.ads;

import app.common.AppLogger;

/**
 * Holds the logger that the developer door's password check writes to.
 */
public final class SdkKeyInit {
    public static final AppLogger logger = AppLogger.forClass(SdkKeyInit.class);
}
