/*
 * An immutable record of one ad impression: the constructor copies its seven arguments into final
 * public fields, which the track handlers read directly.
 */
package app.tasks;

/**
 * One paid ad impression, as the analytics listeners report it.
 */
public final class ImpressionData {
    public final String mediation;
    public final String networkName;
    public final String adUnitId;
    /**
     * A floating-point amount; the currency field names its unit.
     */
    public final double revenue;
    public final String currency;
    public final String precision;
    public final String adType;

    public ImpressionData(String mediation, String networkName, String adUnitId, double revenue, String currency,
                          String precision, String adType) {
        this.mediation = mediation;
        this.networkName = networkName;
        this.adUnitId = adUnitId;
        this.revenue = revenue;
        this.currency = currency;
        this.precision = precision;
        this.adType = adType;
    }
}
