package app.screen;

/** Told when an ad provider's SDK has started, or the wait for it ran out. */
public interface AdsInitCallback {
    void onInitialized();
}
