package app.billing2;

/**
 * Downgrade reasons, each carrying a fixed integer code in value.
 */
public enum ProrationReason {
    OTHER_REASON(3),
    LIFE_TIME_TO_FREE(5),
    SUBS_TO_FREE_PAUSED(6),
    SUBS_TO_FREE_EXPIRED(7);
    
    public final int value;

    ProrationReason(int i) {
        this.value = i;
    }
}
