package app.screen;

import android.content.Context;

import com.adtiny.core.AdsHost;
import com.adtiny.core.AdsProvider;

/** Makes the ad provider of one mediation. */
public interface AdsProviderFactory {
    AdsProvider create(Context context, AdsHost adsHost);
}
