package app.ads;

import android.app.Activity;

import com.adtiny.core.b;

/** Shows the interstitial of a scene, if one is loaded and may show, and tells the caller how it went. */
public final class InterstitialUtil {
    public static void checkAndShow(Activity activity, String scene, InterstitialCallback callback) {
        b.e().showInterstitialAd(activity, scene, new b.q_2() {
            @Override
            public void onAdShowed() {
                if (callback != null) callback.onShown(activity);
            }

            @Override
            public void onAdFailedToShow(String message) {
                if (callback != null) callback.onFailed();
            }

            @Override
            public void onAdClosed() {
                if (callback != null) callback.onClosed(activity);
            }
        });
    }

    public interface InterstitialCallback {
        default void onShown(Activity activity) {
        }

        default void onClosed(Activity activity) {
        }

        /** No interstitial was shown. */
        default void onFailed() {
        }
    }
}
