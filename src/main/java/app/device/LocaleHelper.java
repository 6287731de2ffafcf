/*
 * Applies an app-chosen locale, held in the static overrideLocale, to resources, contexts and
 * running activities. While overrideLocale is null, applyOverrideLocale and wrapContext change
 * nothing and getOverrideLocale returns the JVM default. Once it is set, wrapContext produces
 * contexts configured for it and recreateActivities makes live activities rebuild with it.
 * fallbackLocale is not read by these methods.
 */
package app.device;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.HashSet;
import java.util.Locale;

import base.ActivityRecord;
import app.ui.ActivityRegistry;

public final class LocaleHelper {
    public static Locale overrideLocale;
    public static Locale fallbackLocale;

    /**
     * Compares the override against the first locale of the current configuration. Only when the
     * language or country differs does it rewrite the shared Resources configuration in place and
     * change the JVM default locale. For example, system en_US with override en_GB proceeds, while
     * en_US with en_US returns early.
     */
    public static void applyOverrideLocale(Context context) {
        if (overrideLocale == null) {
            return;
        }
        Configuration configuration = context.getResources().getConfiguration();
        LocaleList localeList = configuration.getLocales();
        Locale systemLocale = localeList.get(0);
        String systemLanguage = systemLocale.getLanguage();
        String systemCountry = systemLocale.getCountry();
        String overrideLanguage = overrideLocale.getLanguage();
        String overrideCountry = overrideLocale.getCountry();
        boolean sameLanguage = systemLanguage.equals(overrideLanguage);
        boolean sameCountry = systemCountry.equals(overrideCountry);
        if (sameLanguage && sameCountry) {
            return;
        }
        Resources res = context.getResources();
        Configuration c = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        c.setLocale(overrideLocale);
        c.setLocales(new LocaleList(overrideLocale));
        context.createConfigurationContext(c);
        res.updateConfiguration(c, dm);
        Locale.setDefault(overrideLocale);
    }

    public static Locale getOverrideLocale() {
        return overrideLocale == null ? Locale.getDefault() : overrideLocale;
    }

    /**
     * Copies the current configuration and sets the override locale as its only locale. It writes
     * that copy back into the source Resources and returns a new context created from it. uiMode
     * is reset to 0 in the copy.
     */
    public static Context wrapContext(Context context) {
        if (overrideLocale == null) {
            return context;
        }
        Resources res = context.getResources();
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.setLocale(overrideLocale);
        configuration.setLocales(new LocaleList(overrideLocale));
        configuration.uiMode = 0;
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }



    /**
     * Visits every registered activity. Running ones are recreated immediately, and paused ones
     * are flagged pendingRecreate instead of being recreated now.
     */
    public static void recreateActivities() {
        for (ActivityRecord activityRecord : (HashSet<ActivityRecord>) ActivityRegistry.getInstance().activities) {
            if (!activityRecord.isPaused) {
                activityRecord.recreate();
            } else {
                activityRecord.pendingRecreate = true;
            }
        }
    }

}
