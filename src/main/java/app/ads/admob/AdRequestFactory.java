/*
 * Builds a default AdRequest with no options set, returning a new request per call.
 */
package app.ads.admob;

import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {

    public static AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }
}
