package app.common;

import logging.Logger;

/**
 * Holds the logger AppLogger writes through once initialized, and the builder it was made from.
 */
public final class SearchHistoryStore {

    public Logger.Builder builder;
    public volatile Logger logger;

    // AppLogger levels are android.util.Log priorities, which the backing logger uses too.
    public static int toLogLevel(int level) {
        return level;
    }
}
