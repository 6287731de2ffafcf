package x6;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The countries where ad consent (GDPR, UMP) is asked: the EEA, the UK and Switzerland. */
public final class EeaRegion {
    /** Whether this device is in the region, once worked out. */
    public static Boolean cachedResult;

    public static final Set<String> countryCodes = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT",
            "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"));
}
