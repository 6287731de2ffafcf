package app.appopen;

/** The rules the app-open ads follow; the show checker of app.ads3.AdsManager holds their values. */
public final class AppOpenPolicy {
}
