/*
 * Maps the channel id saved under "channel_id" to the first candidate from
 * PrefStore.getChannelIds(1) whose PrefStore.getChannelId matches it, so when several candidates
 * share that id the earliest wins. DEFAULT_CHANNEL is fixed at 0 in the static block.
 */
package app.core3;

import android.content.Context;

import app.common.PreferenceStore;
import app.common.ThLogger;

import prefs.PrefStore;

import prefs.AppPreferences;

public final class ChannelUtils {
    public static final int DEFAULT_CHANNEL;

    static {
        DEFAULT_CHANNEL = 0;
        ThLogger.decrypt("");
    }

    public static int findChannelIndex(Context context) {
        PreferenceStore preferences = AppPreferences.store;
        int channelId = preferences.getInt(context, 0, "channel_id");
        // Falls back to 1 when no entry matches the stored channel id
        int index = 1;
        for (int candidate : PrefStore.getChannelIds(1)) {
            if (PrefStore.getChannelId(candidate) == channelId) {
                index = candidate;
                break;
            }
        }
        return index;
    }
}
