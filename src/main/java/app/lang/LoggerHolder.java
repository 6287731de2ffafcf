/*
 * Holds one shared logger created with the tag PushTrackHelper.
 */
package app.lang;

import app.common.ThLogger;

public final class LoggerHolder {
    public static final ThLogger logger = new ThLogger("PushTrackHelper");
}
