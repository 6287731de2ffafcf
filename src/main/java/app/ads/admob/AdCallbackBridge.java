/*
 * Holds four untyped values and reads them differently depending on which callback fires. As a
 * paid-event listener it forwards the interstitial's ad unit, response info and revenue value to
 * AdmobHelper, together with the scene and request id. As a consent-update failure listener it
 * cancels a handler's pending work, logs the error, and runs an error callback unless a timeout
 * flag is already set. One instance can serve only one role, because each callback casts the same
 * fields to different types.
 */
package app.ads.admob;

import android.os.Handler;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.common.ThLogger;
import ads.ConsentHelper;
import adtype.AdType;

public final class AdCallbackBridge implements OnPaidEventListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Object provider;
    public final Object interstitialAd;
    public final Object scene;
    public final Object requestId;

    public AdCallbackBridge(Object provider, Object interstitialAd, Object scene, Object requestId) {
        this.provider = provider;
        this.interstitialAd = interstitialAd;
        this.scene = scene;
        this.requestId = requestId;
    }

    @Override
    public void onPaidEvent(AdValue value) {
        // These casts follow the argument order the interstitial provider uses; an instance built
        // for the consent role would throw ClassCastException here.
        AdmobInterstitialAdProvider provider = (AdmobInterstitialAdProvider) this.provider;
        InterstitialAd interstitialAd = (InterstitialAd) this.interstitialAd;
        String scene = (String) this.scene;
        String requestId = (String) this.requestId;
        String adUnitId = interstitialAd.getAdUnitId();
        ResponseInfo responseInfo = interstitialAd.getResponseInfo();
        AdmobHelper.reportPaidEvent(provider.appContext, AdType.Interstitial, adUnitId, responseInfo, value, scene, requestId, provider.dispatcher);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        Handler handler = (Handler) this.provider;
        ConsentInformation consentInformation = (ConsentInformation) this.interstitialAd;
        ConsentHelper.TimeoutFlag holder = (ConsentHelper.TimeoutFlag) this.scene;
        Runnable callback = (Runnable) this.requestId;
        // Passing null removes every pending callback and message on the handler, so nothing it
        // still had queued runs after this failure.
        handler.removeCallbacksAndMessages(null);
        ThLogger logger = ConsentHelper.LOG;
        logger.error("Failed to requestConsentInfoUpdate, errorCode: " + formError.getErrorCode() + ", errorMsg: " + formError.getMessage() + ", " + ConsentHelper.describeConsentInfo(consentInformation), null);
        // Once the timeout flag is set, the failure is only logged and the callback is never run.
        if (!holder.timedOut) {
            if (callback != null) {
                callback.run();
            }
        } else {
            logger.debug("Already timeout, don't call onError callback");
        }
    }
}
