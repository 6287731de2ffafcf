package com.adjust.sdk.network;

import java.util.HashMap;

import app.common.AppLogger;

/**
 * The app's shared helpers: billing-period units (1 day, 2 week, 3 month, 4 year), two-entry
 * maps and error logging.
 */
public final class a_2 {

    private a_2() {
    }

    /** Days in one unit of the period type. */
    public static int a(int periodType) {
        switch (periodType) {
            case 1:
                return 1;
            case 2:
                return 7;
            case 3:
                return 30;
            case 4:
                return 365;
            default:
                return 0;
        }
    }

    /** The period type's name. */
    public static String u(int periodType) {
        switch (periodType) {
            case 1:
                return "DAY";
            case 2:
                return "WEEK";
            case 3:
                return "MONTH";
            case 4:
                return "YEAR";
            default:
                return "null";
        }
    }

    public static HashMap l(Object k1, Object v1, Object k2, Object v2) {
        HashMap map = new HashMap();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    public static void q(String message, Throwable throwable, AppLogger logger, Object unused) {
        logger.error(message, throwable);
    }
}
