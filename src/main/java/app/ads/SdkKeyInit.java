package app.ads;

import app.common.ThLogger;

/**
 * Holds the logger that the developer door's password check writes to.
 */
public final class SdkKeyInit {
    public static final ThLogger logger = ThLogger.forClass(SdkKeyInit.class);
}
