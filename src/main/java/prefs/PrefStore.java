package prefs;

/**
 * The app's build channels: each has an index (from 1) and the channel id stored in the settings.
 * This build has one channel, Global, with id 0.
 */
public final class PrefStore {

    private static final int[] CHANNEL_IDS = {0};

    private PrefStore() {
    }

    // The channel indexes, starting at first.
    public static int[] getChannelIds(int first) {
        int[] indexes = new int[CHANNEL_IDS.length];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = first + i;
        }
        return indexes;
    }

    public static int getChannelId(int index) {
        return CHANNEL_IDS[index - 1];
    }
}
