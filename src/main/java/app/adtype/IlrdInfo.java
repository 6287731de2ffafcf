/*
 * Gathers one impression's revenue report: its source, network, unit ids, ad type, scene, revenue,
 * currency and precision. Builder creates the instance, and callers set its fields through info.
 */
package app.adtype;

import android.os.Bundle;

import adtype.AdType;

/** One ad impression's revenue data (ILRD), as the mediations report it; filled through {@link Builder}. */
public final class IlrdInfo {
    public String source;
    public String eventName;
    public String impressionId;
    public String country;
    public String network;
    public String maxUnitId;
    public String admobUnitId;
    public AdType adType;
    public String placement;
    public String currency;
    public double revenue;
    public String precision;
    public String scene;
    public Bundle extras;

    @Override
    public String toString() {
        // Leaves out impressionId, country, placement and extras, so two records that differ only
        // in those fields print the same.
        return "IlrdInfo{source=" + source + ", eventName=" + eventName + ", adType=" + adType + ", network=" + network
                + ", maxUnitId=" + maxUnitId + ", admobUnitId=" + admobUnitId + ", scene=" + scene + ", revenue="
                + revenue + ", currency=" + currency + ", precision=" + precision + "}";
    }

    public static final class Builder {
        public final IlrdInfo info = new IlrdInfo();
    }
}
