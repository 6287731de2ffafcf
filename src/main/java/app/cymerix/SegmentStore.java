package app.cymerix;

import app.common.PreferenceStore;

/** The preferences file of the eCPM segment state. */
public final class SegmentStore {
    public static final PreferenceStore prefs = new PreferenceStore("ad_segment_config");
}
