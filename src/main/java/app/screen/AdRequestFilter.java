package app.screen;

import adtype.AdType;

/** Asked by the ad core before it loads an ad and before it shows one. */
public interface AdRequestFilter {
    boolean isAdAllowed(AdType adType);

    boolean shouldShowAd(AdType adType, String scene);
}
