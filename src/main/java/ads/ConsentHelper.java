package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.ads.admob.AdCallbackBridge;
import app.common.ThLogger;

/**
 * Asks for ad consent through UMP: updates the consent information, shows the consent form where
 * it is required, and then tells the caller. A request that takes too long is given up and the
 * caller told all the same, so the app never waits on consent.
 */
public final class ConsentHelper {
    public static final ThLogger LOG = new ThLogger("ConsentHelper");
    public static final long TIMEOUT = 10_000L;

    /** UMP test mode: the stored consent is reset on each request, so the flow runs again. */
    public static boolean isTestMode;

    public static void requestConsent(Activity activity, Callback callback) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        if (isTestMode) {
            consentInformation.reset();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        TimeoutFlag timeoutFlag = new TimeoutFlag();
        boolean[] done = {false};
        Runnable finish = () -> {
            if (done[0]) return;
            done[0] = true;
            handler.removeCallbacksAndMessages(null);
            LOG.debug("Consent done, " + describeConsentInfo(consentInformation));
            if (callback != null) callback.onComplete();
        };
        handler.postDelayed(() -> {
            LOG.warn("Request ump timeout. Force call onError", null);
            timeoutFlag.timedOut = true;
            finish.run();
        }, TIMEOUT);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        consentInformation.requestConsentInfoUpdate(activity, params, () -> {
            if (timeoutFlag.timedOut) return;
            handler.removeCallbacksAndMessages(null);
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
                if (formError != null) {
                    LOG.error("Consent form error, errorCode: " + formError.getErrorCode() + ", errorMsg: " + formError.getMessage(), null);
                }
                finish.run();
            });
        }, new AdCallbackBridge(handler, consentInformation, timeoutFlag, finish));
    }

    public static String describeConsentInfo(ConsentInformation consentInformation) {
        return "consentStatus: " + consentInformation.getConsentStatus() + ", canRequestAds: "
                + consentInformation.canRequestAds() + ", isConsentFormAvailable: "
                + consentInformation.isConsentFormAvailable();
    }

    /** Set when the request ran out of time; later answers of UMP are then ignored. */
    public static final class TimeoutFlag {
        public volatile boolean timedOut;
    }

    /** Told once consent is settled (given, not needed, failed or timed out). */
    public interface Callback {
        void onComplete();
    }
}
