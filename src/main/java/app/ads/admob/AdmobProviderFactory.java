/*
 * Creates a new AdmobAdapter from the given context and host config on every create call.
 */
package app.ads.admob;

import android.content.Context;

import androidx.annotation.NonNull;

import app.screen.AdsProviderFactory;

public final class AdmobProviderFactory implements AdsProviderFactory {
    @Override // app.screen.AdsProviderFactory
    @NonNull
    public final com.adtiny.core.AdsProvider create(@NonNull Context context, @NonNull com.adtiny.core.AdsHost config) {
        return new AdmobAdapter(context, config);
    }
}
