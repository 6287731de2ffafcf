/*
 * Class loading creates a ThLogger for this class and discards it.
 */
package app.core3;

import app.common.ThLogger;

public final class LogInitializer {
    static {
        ThLogger.forClass(LogInitializer.class);
    }
}
