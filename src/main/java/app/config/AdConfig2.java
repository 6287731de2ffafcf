package app.config;

import android.app.Activity;

import app.common.AppLogger;

/** The app's settings that the Application hands to ApplicationDelegateManager. */
public final class AdConfig2 {
    /** The screen the launcher opens after the landing screen. */
    public Class<? extends Activity> mainActivityClass;
    /** The bundled ad unit ids (JSON), used where remote config has none. */
    public String adUnitIdsJson = "{}";
    /** When this build was made, in milliseconds since the epoch. */
    public long buildTime;
    /** The store's public key that purchase signatures are checked with. */
    public String publicKey;
    /** The logger the analytics track handlers write to. */
    public AppLogger logger = new AppLogger("TrackHandler");
}
