/*
 * Builds AdMob ad requests that carry the configured request agent and a network extras bundle for
 * AdMobAdapter, optionally adding an ad string.
 */
package app.ads2;

import android.os.Bundle;

import ads.AdConfig;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {

    public final AdConfig config;

    public AdRequestFactory(AdConfig config) {
        this.config = config;
    }

    /**
     * adString must be non-null, since isEmpty is called on it; an empty string yields a request
     * without an ad string.
     */
    public final AdRequest buildRequest(String adString) {
        if (adString.isEmpty()) {
            return this.createBuilder().build();
        }
        return this.createBuilder().setAdString(adString).build();
    }

    public final AdRequest.Builder createBuilder() {
        AdRequest.Builder builder = new AdRequest.Builder().setRequestAgent(this.config.requestAgent);
        Bundle bundle = new Bundle();
        bundle.putString("query_info_type", "requester_type_5");
        return builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
    }
}
