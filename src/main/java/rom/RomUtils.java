package rom;

import app.common.AppLogger;

/**
 * Holds the logger of the ROM permission helpers.
 */
public final class RomUtils {
    public static final AppLogger logger = new AppLogger("RomUtils");
}
