package app.device;

import java.util.Arrays;

import docreader.lib.main.ui.activity.ChooseLanguageActivity;

/** A language_country code as the language list names it: whole where the list has it, else its language. */
public final class LocaleNormalizer {
    public static String normalize(String code) {
        int cut = code.indexOf('_');
        return cut < 0 || Arrays.asList(ChooseLanguageActivity.LANGUAGE_CODES).contains(code) ? code : code.substring(0, cut);
    }
}
