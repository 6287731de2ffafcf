package cn.hutool.core.bean;

import prefs.PrefStore;

/**
 * Small helpers the app's start uses.
 */
public final class b {
    private b() {
    }

    /** The channel id of a channel index, from the store's channel table. */
    public static int d(int channelIndex) {
        return PrefStore.getChannelId(channelIndex);
    }
}
