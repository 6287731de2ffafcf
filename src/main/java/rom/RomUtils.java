package rom;

import app.common.ThLogger;

/**
 * Holds the logger of the ROM permission helpers.
 */
public final class RomUtils {
    public static final ThLogger logger = new ThLogger("RomUtils");
}
