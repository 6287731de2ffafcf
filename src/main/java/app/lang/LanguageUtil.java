/*
 * Produces language and time-zone codes. It checks the device language against the supported
 * codes, checks a given language against a fixed list, and turns the current GMT offset into whole
 * hours.
 */
package app.lang;

import android.content.Context;

import androidx.annotation.NonNull;

import app.common.AppLogger;
import app.device.LocaleHelper;
import app.device.LocaleNormalizer;
import app.push.PushListenerStub;
import app.review.ReviewManager;

import docreader.lib.main.ui.activity.ChooseLanguageActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class LanguageUtil {
    static {
        String tag = AppLogger.defaultTag;
    }

    @NonNull
    public static String getLanguage2(@NonNull Context context) {
        String language = Locale.getDefault().getLanguage().trim().toLowerCase();
        ReviewManager.getInstance(context).getClass();
        ((PushListenerStub) ReviewManager.pushListener).getClass();
        // The first entry of the supported codes is skipped
        List<String> listSubList = Arrays.asList(ChooseLanguageActivity.languageCodes).subList(1, ChooseLanguageActivity.languageCodes.length);

        // A device language outside the supported codes becomes misc.
        if (!listSubList.contains(language)) {
            language = "misc";
        }
        if (language.startsWith("")) {
            return LocaleNormalizer.normalize(LocaleHelper.getOverrideLocale().getLanguage() + "_" + LocaleHelper.getOverrideLocale().getCountry());
        }
        return language;
    }

    @NonNull
    public static String normalizeLanguage(@NonNull Context context, @NonNull String language) {
        String language2 = language.trim().toLowerCase();
        ReviewManager.getInstance(context).getClass();
        ((PushListenerStub) ReviewManager.pushListener).getClass();
        // Trims and lowercases first, so surrounding spaces and letter case don't affect the
        // match. A value not in the list becomes misc.
        return !Arrays.asList("", "", "", "", "", "", "", "mm", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "").contains(language2) ? "misc" : language2;
    }

    @NonNull
    public static String getTimeZoneCode() {
        // Uses the offset at the current moment, so daylight saving is included. Integer division
        // drops partial hours toward zero: +5:30 gives tz_gmt_plus_5 and -3:30 gives
        // tz_gmt_minus_3.
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
        StringBuilder sb = new StringBuilder();
        sb.append("tz_gmt_");
        if (offset >= 0) {
            sb.append("plus_");
            sb.append(offset);
        } else {
            sb.append("minus_");
            // The sign is spelled out, so the number is written without a minus.
            sb.append(-offset);
        }
        return sb.toString();
    }
}
