package adtype;

/**
 * The ad formats the ad core knows. getName() is the format name sent with ad events
 * ("adunit_format") and ILRD data.
 */
public enum AdType {
    Interstitial("interstitial"),
    AppOpen("app_open"),
    Banner("banner"),
    Native("native"),
    Rewarded("rewarded"),
    RewardedInterstitial("rewarded_interstitial");

    private final String name;

    AdType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
