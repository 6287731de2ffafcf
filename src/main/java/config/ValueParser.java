/*
 * Each typed parse first treats null or a value equal to emptyValue as absent and returns the
 * caller's default, then trims the text and resolves option lists through chooseOption before
 * converting. A '[' anywhere in a list selects range mode, an inclusive test against the
 * instance's fixedRandomNumber, so the result is stable for that instance; otherwise weighted mode
 * draws from a new unseeded Random, so repeated calls may differ. parseItem handles a single
 * option and reports its name with its weight.
 */
package config;

import android.text.TextUtils;

import util.ImportsManager;
import androidx.compose.ui.platform.r_2;

import common.AppLogger;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

/**
 * Parses raw configuration strings into typed values - booleans, durations, and weighted or
 * range-based choices between multiple options. Supports the "a|b{30}|c[1,50]" grammar.
 */
public final class ValueParser {

    public static final AppLogger LOG = new AppLogger(AppLogger.decrypt(""));

    private static final String OPTION_DELIMITER = "|";
    private static final String OPTION_WEIGHT_DELIMITER_LEFT = "{";
    private static final String OPTION_WEIGHT_DELIMITER_RIGHT = "}";
    private static final String OPTION_RANDOM_DELIMITER_LEFT = "[";
    private static final String OPTION_RANDOM_DELIMITER_RIGHT = "]";

    private static final String BOOLEAN_YES_VALUE = "YES";
    private static final String BOOLEAN_TRUE_VALUE = "true";
    private static final String BOOLEAN_FALSE_VALUE = "false";

    private static final String SPECIAL_STRING_EMPTY = "$$EMPTY$$";

    /**
     * Fixed per instance so range choices repeat; a negative value makes range selection return
     * null.
     */
    public final int fixedRandomNumber;

    public String emptyValue = "";
    /**
     * Keys are matched as literal text, and only strings containing "${" are checked.
     */
    public Map<String, String> placeholders;

    public ValueParser(final int fixedRandomNumber) {
        this.fixedRandomNumber = fixedRandomNumber;
    }

    /**
     * Returns -1 for null, for fewer than two characters, or when the text before the final
     * character is not a valid long; the final character is never part of the number, so "15x"
     * parses as 15 before any scaling.
     */
    public static long parseTimeMillis(final String timeStr) {
        if (timeStr == null) {
            LOG.error("TimeStr is null", null);
            return -1;
        }

        if (timeStr.length() < 2) {
            LOG.error("Wrong format. TimeStr: " + timeStr, null);
            return -1;
        }

        long value;
        try {
            value = Long.parseLong(timeStr.substring(0, timeStr.length() - 1));
        } catch (NumberFormatException ignored) {
            return -1;
        }

        if (timeStr.endsWith("")) {
            return value;
        }

        final long multiplier;
        if (timeStr.endsWith("")) {
            multiplier = 1000;
        } else if (timeStr.endsWith("")) {
            multiplier = 1000 * 60;
        } else if (timeStr.endsWith("")) {
            multiplier = 1000 * 60 * 60;
        } else if (timeStr.endsWith("")) {
            multiplier = 1000 * 60 * 60 * 24;
        } else {
            LOG.error("Unexpected timeStr:" + timeStr, null);
            return -1;
        }

        return value * multiplier;
    }

    /**
     * Example: "true{3}|false{1}" yields true with a three-in-four chance per call. Text matching
     * neither the true words nor the false words is logged and gives defaultValue.
     */
    public final boolean parseBoolean(final String rawString, final boolean defaultValue) {
        if (isEmpty(rawString)) {
            return defaultValue;
        }

        // Select one value if exists.
        String parsedString = rawString.trim();
        // A null result means a range list had no range containing fixedRandomNumber.
        parsedString = chooseOption(parsedString);
        // No option was chosen.
        if (parsedString == null) {
            return defaultValue;
        }

        if (parsedString.equalsIgnoreCase(BOOLEAN_YES_VALUE)
                || parsedString.equalsIgnoreCase(BOOLEAN_TRUE_VALUE)) {
            return true;
        }

        if (parsedString.equalsIgnoreCase("")
                || parsedString.equalsIgnoreCase(BOOLEAN_FALSE_VALUE)) {
            return false;
        }

        LOG.error(ImportsManager.appendThree(new StringBuilder(), "Boolean string ", parsedString, ", return default value"), null);
        return defaultValue;
    }

    public final long parseTimeOr(final long defaultValue, final String rawString) {
        if (isEmpty(rawString)) {
            return defaultValue;
        }

        // Select one value if exists.
        String parsedString = rawString.trim();
        // A null choice reaches parseTimeMillis, which returns -1, so the default is used.
        parsedString = chooseOption(parsedString);

        long time = parseTimeMillis(parsedString);
        if (time < 0) {
            LOG.error(ImportsManager.appendThree(new StringBuilder(), "Time string is in wrong format: ", parsedString, ", return default value"), null);
            return defaultValue;
        }

        return time;
    }

    /**
     * Placeholders are substituted before options are chosen, so a placeholder value may itself
     * contain '|' lists.
     */
    public final String replacePlaceholders(final String rawString, final String defaultValue) {
        if (isEmpty(rawString)) {
            return defaultValue;
        }

        // Do replace the place holder.
        String replaceString = null;
        if (placeholders != null && placeholders.size() > 0 && rawString.contains("${")) {
            replaceString = rawString;
            for (Map.Entry<String, String> item : placeholders.entrySet()) {
                final String key = item.getKey();
                final String value = item.getValue();

                if (replaceString.contains(key) && value != null) {
                    // String.replace is literal and replaces every occurrence; entries with null
                    // values are skipped.
                    replaceString = replaceString.replace(key, value);
                }
            }

            LOG.debug(android.support.v4.media.session.a_2.g("Replace place holder. RawString: ", rawString,
                    ", ReplaceString:", replaceString));
        }

        // Then select one value if exists.
        String parsedString = replaceString == null ? rawString.trim() : replaceString;
        // The text chosen from was trimmed only when no substitution ran; replaced text is used as
        // is.
        String chosen = chooseOption(parsedString);
        return chosen == null ? defaultValue : chosen;
    }

    /**
     * emptyValue is public and can be changed, which alters what every parse method treats as
     * absent.
     */
    public final boolean isEmpty(final String string) {
        return string == null || TextUtils.equals(string, emptyValue);
    }

    /**
     * Text without '|' passes through unchanged, so a lone "b{30}" keeps its braces here; only
     * parseItem strips a single option's markers.
     */
    public final String chooseOption(final String string) {
        String parsedString = string;
        if (parsedString.contains(OPTION_DELIMITER)) {
            if (parsedString.contains(OPTION_RANDOM_DELIMITER_LEFT)) {
                parsedString = selectOptionWithRangeRandom(parsedString);
            } else {
                parsedString = selectOptionWithWeightRandom(parsedString);
            }
        }

        // Convert to empty string.
        if (SPECIAL_STRING_EMPTY.equals(string)) {
            // The test uses the original argument, not the chosen option, so "$$EMPTY$$" picked
            // out of a list is returned as is.
            parsedString = "";
        }

        return parsedString;
    }

    private String selectOptionWithRangeRandom(final String string) {
        if (!string.contains(OPTION_DELIMITER)) {
            return null;
        }

        // split takes a regex, so '|' is escaped; unescaped it would mean alternation and split
        // between every character.
        final String[] options = string.split("\\" + OPTION_DELIMITER);
        final ArrayList<RangeItem> dataList = new ArrayList<>();
        for (String option : options) {
            option = option.trim();

            // Range
            int start = 0;
            int end = 0;
            // Options without brackets keep the range 0 to 0 and match only when fixedRandomNumber
            // is 0; brace weights are not parsed in this mode, so "b{30}" keeps its braces in its
            // name.
            if (option.contains(OPTION_RANDOM_DELIMITER_LEFT)) {
                try {
                    int index = option.indexOf(OPTION_RANDOM_DELIMITER_LEFT);
                    final String range =
                            option.substring(index + 1,
                                    option.indexOf(OPTION_RANDOM_DELIMITER_RIGHT));
                    String[] rangPoints = range.trim().split(",");
                    // A missing ']' or a non-numeric bound throws and skips only that option, as
                    // does a range without exactly two points.
                    if (rangPoints.length != 2) {
                        LOG.error("Cannot get range from " + range, null);
                        continue;
                    }

                    start = Integer.parseInt(rangPoints[0].trim());
                    end = Integer.parseInt(rangPoints[1].trim());

                    index = option.indexOf(OPTION_RANDOM_DELIMITER_LEFT);
                    option = option.substring(0, index);
                } catch (Exception e) {
                    LOG.error(null, e);
                    continue;
                }
            }

            // Add item.
            RangeItem dataWithWeight = new RangeItem(option, start, end);
            dataList.add(dataWithWeight);
        }

        // Checked after parsing, so a negative fixedRandomNumber rejects every range list
        // regardless of its content.
        if (fixedRandomNumber < 0) {
            LOG.error("mFixedRandomNumber not initialized", null);
            return null;
        }

        LOG.debug("mFixedRandomNumber: " + fixedRandomNumber);

        // Check result of random number
        String finalOption = null;
        // First match wins and bounds are inclusive: for "a[1,50]|b[51,100]" with
        // fixedRandomNumber 50 the result is "a", with 51 it is "b", and with 0 or above 100 it is
        // null.
        for (RangeItem item : dataList) {
            if (fixedRandomNumber >= item.min && fixedRandomNumber <= item.max) {
                finalOption = item.name;
                r_2.j(new StringBuilder("Choose "), finalOption, LOG);
                break;
            }
        }

        return finalOption;
    }

    private String selectOptionWithWeightRandom(final String string) {
        if (!string.contains(OPTION_DELIMITER)) {
            return null;
        }

        final String[] options = string.split("\\" + OPTION_DELIMITER);
        final ArrayList<WeightedItem> dataList = new ArrayList<>();
        for (String option : options) {
            option = option.trim();

            // Set default weigh.
            int weight = 1;

            // Options without braces weigh 1; a malformed weight skips that option.
            if (option.contains(OPTION_WEIGHT_DELIMITER_LEFT)) {
                try {
                    int index = option.indexOf(OPTION_WEIGHT_DELIMITER_LEFT);
                    final String weightStr =
                            option.substring(index + 1,
                                    option.indexOf(OPTION_WEIGHT_DELIMITER_RIGHT));
                    weight = Integer.parseInt(weightStr);

                    index = option.indexOf(OPTION_WEIGHT_DELIMITER_LEFT);
                    option = option.substring(0, index);
                } catch (Exception e) {
                    LOG.error(null, e);
                    continue;
                }
            }

            // Add item.
            WeightedItem dataWithWeight = new WeightedItem(option, weight);
            dataList.add(dataWithWeight);
        }

        return pickWeighted(dataList);
    }

    /**
     * Walks cumulative weights against one draw below the total: for "a|b{30}|c" the weights 1,
     * 30, 1 sum to 32, so a draw of 0 picks a, 1 to 30 pick b, and 31 picks c. An empty list or a
     * total of zero or less makes nextInt throw IllegalArgumentException.
     */
    public static String pickWeighted(final ArrayList<WeightedItem> options) {
        // Get total weight.
        int totalWeight = 0;
        for (WeightedItem item : options) {
            totalWeight += item.weight;
        }

        LOG.debug(android.support.v4.media.session.a_2.e("Total weight: ", totalWeight));

        // Generate a random number without seed.
        final Random rand = new Random();
        final int randomNumber = rand.nextInt(totalWeight);
        LOG.debug("randomNumber: " + randomNumber);

        int currentWeight = 0;
        for (WeightedItem item : options) {
            currentWeight += item.weight;
            if (randomNumber < currentWeight) {
                r_2.j(new StringBuilder("DataWithWeightChosen: "), item.name, LOG);
                return item.name;
            }
        }

        return null;
    }

    /**
     * Resolves one option against the same grammar: text with '|' goes to chooseOption, a range is
     * tested against fixedRandomNumber, and a brace weight is split off. Empty text, a malformed
     * range or a missed range gives null, and a weight of -1 means none was given.
     */
    public final WeightedItem parseItem(final String dataItem) {
        String rawString = dataItem.trim();

        if (TextUtils.isEmpty(rawString)) {
            return null;
        }

        // Avoid use multiple selection.
        if (rawString.contains(OPTION_DELIMITER)) {
            final String value = chooseOption(rawString);
            // Weight -1 here, since the list is already resolved to one name, which is null if no
            // range matched.
            return new WeightedItem(value, -1);
        }

        // Random range
        if (rawString.contains(OPTION_RANDOM_DELIMITER_LEFT)) {
            String range = null;
            int start = 0;
            int end = 0;
            try {
                int index = rawString.indexOf(OPTION_RANDOM_DELIMITER_LEFT);
                range =
                        rawString.substring(index + 1,
                                rawString.indexOf(OPTION_RANDOM_DELIMITER_RIGHT));
                String[] rangPoints = range.trim().split(",");
                if (rangPoints.length != 2) {
                    LOG.error("Cannot get range from " + range, null);
                    return null;
                }

                start = Integer.parseInt(rangPoints[0].trim());
                end = Integer.parseInt(rangPoints[1].trim());
            } catch (Exception e) {
                LOG.error(null, e);
                return null;
            }

            // Inclusive on both ends: "x[10,20]" hits for fixedRandomNumber 10 through 20 and
            // returns "x".
            if (start <= fixedRandomNumber && end >= fixedRandomNumber) {
                // Get final string.
                int index = rawString.indexOf(OPTION_RANDOM_DELIMITER_LEFT);
                rawString = rawString.substring(0, index);
            } else {
                LOG.debug("User random number doesn't hit. FixedRandomNumber: " + fixedRandomNumber + ", Range: " + range);
                return null;
            }

            return new WeightedItem(rawString, -1);
        }

        // Weight
        int weight = -1;
        // A malformed weight leaves weight at -1 and the text unchanged, braces included, since
        // rawString is only reassigned after parsing succeeds.
        try {
            if (rawString.contains(OPTION_WEIGHT_DELIMITER_LEFT)) {
                int index = rawString.indexOf(OPTION_WEIGHT_DELIMITER_LEFT);
                String weightStr =
                        rawString.substring(index + 1, rawString.indexOf(OPTION_WEIGHT_DELIMITER_RIGHT));
                weight = Integer.parseInt(weightStr);

                // Weight config exists, get final string.
                index = rawString.indexOf(OPTION_WEIGHT_DELIMITER_LEFT);
                rawString = rawString.substring(0, index);
            }
        } catch (Exception e) {
            LOG.error(null, e);
        }

        return new WeightedItem(rawString, weight);
    }

    /**
     * Option name with inclusive bounds compared against fixedRandomNumber.
     */
    public static final class RangeItem {

        public final String name;
        public final int min;
        public final int max;

        public RangeItem(final String name, final int min, final int max) {
            this.name = name;
            this.min = min;
            this.max = max;
        }
    }

    /**
     * Option name with its weight; parseItem uses -1 when no weight applies.
     */
    public static final class WeightedItem {

        public final String name;
        public final int weight;

        public WeightedItem(final String name, final int weight) {
            this.name = name;
            this.weight = weight;
        }
    }
}
