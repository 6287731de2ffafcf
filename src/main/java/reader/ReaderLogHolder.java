/*
 * Holds a single logger, created for ReaderLogHolder once when the class first loads.
 */
package reader;

import common.AppLogger;

public final class ReaderLogHolder {

    public static final AppLogger LOG;

    public static volatile ReaderLogHolder instance;

    static {
        AppLogger forClass = AppLogger.forClass(ReaderLogHolder.class);
        LOG = forClass;
    }

}
