/*
 * Produces the MAX-backed ads provider; each create call builds a new MaxAdsProvider from the
 * given context and host.
 */
package ads.max;

import android.content.Context;

import androidx.annotation.NonNull;

import com.adtiny.core.AdsHost;
import com.adtiny.core.AdsProvider;

import app.screen.AdsProviderFactory;

public final class MaxAdsProviderFactory implements AdsProviderFactory {
    @NonNull
    @Override
    public final AdsProvider create(@NonNull Context context, @NonNull AdsHost adsHost) {
        return new MaxAdsProvider(context, adsHost);
    }
}
