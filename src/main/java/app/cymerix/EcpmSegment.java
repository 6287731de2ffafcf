package app.cymerix;

/**
 * One eCPM segment of the remote "ads/EcpmSegments" config: users whose average interstitial
 * eCPM passes avgEcpm get this segment's ad units.
 */
public final class EcpmSegment {
    public final String name;
    public final double avgEcpm;
    public final String interstitialAdUnitId;
    public final String nativeAdUnitId;
    public final String bannerAdUnitId;
    public final String appOpenAdUnitId;
    /** The AdMob app-open unit used where MAX has none. */
    public final String appOpenBackupAdUnitId;
    public final boolean appOpenAdmobAlwaysFallback;
    /** The config's segments carry no rewarded unit. */
    public final String rewardedAdUnitId = null;

    public EcpmSegment(String name, double avgEcpm, String interstitialAdUnitId, String nativeAdUnitId,
                       String bannerAdUnitId, String appOpenAdUnitId, String appOpenBackupAdUnitId,
                       boolean appOpenAdmobAlwaysFallback) {
        this.name = name;
        this.avgEcpm = avgEcpm;
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.nativeAdUnitId = nativeAdUnitId;
        this.bannerAdUnitId = bannerAdUnitId;
        this.appOpenAdUnitId = appOpenAdUnitId;
        this.appOpenBackupAdUnitId = appOpenBackupAdUnitId;
        this.appOpenAdmobAlwaysFallback = appOpenAdmobAlwaysFallback;
    }
}
