/*
 * Packs a kind number and two captured values behind several callback interfaces, and each method
 * casts the values to the types its own use expects. onAcknowledgePurchase logs a billing
 * acknowledgement and passes the token and a success flag to a purchase listener. notifyListener
 * reports a banner display to an ad-event listener. get and invoke choose a BidMachine or media
 * analytics call by kind. Values built for one use make another method throw ClassCastException.
 */
package ads.max;

import com.android.billingclient.api.BillingResult;

import io.bidmachine.AdRequest;
import io.bidmachine.BidMachine;
import io.bidmachine.BidMachineAd;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

import adtype.AdType;
import app.billing.BillingManager;
import com.adtiny.core.AdsHost;
import com.adtiny.core.AdsManager;
import logging.LogUtils;
import purchase.Callback;

/**
 * Shared implementation of several small callbacks; {@link #kind} selects the behaviour
 * where one method serves more than one use.
 */
public final class MultiTask implements
        AdsHost.Callback,
        be.q_2.a_2,
        Callback,
        LazyValue,
        ListenerSet.Event
{
    /**
     * Read only by get (3, 4, otherwise default) and invoke (1, 6, otherwise default); any other
     * number takes the default branch.
     */
    public final int kind;

    public final Object first;
    public final Object second;

    public MultiTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onAcknowledgePurchase(final BillingResult result) {
        MultiTask task = this;
        BillingManager billingManager = BillingManager.instance;
        // Response code 0 is the Play Billing OK code. The listener is called on both paths with
        // the token and whether the acknowledgement succeeded.
        if (result.getResponseCode() == 0) {
            LogUtils.logWithValue("AcknowledgePurchase success, token: ", (String) task.second, BillingManager.LOG);
        } else {
            BillingManager.LOG.error("AcknowledgePurchase failed: " + result.getResponseCode() +
                    ", token: " + (String) task.second, null);
        }
        ((BillingManager.PurchaseResultListener) task.first).onResult((String) task.second, result.getResponseCode() == 0);
    }

    @Override
    public final void notifyListener(final AdsManager.AdEventListener adManager) {
        final MultiTask v3 = this;
        final AdType adType = AdType.Banner;
        // first must be a MaxBannerAdListener and second the scene. The impression id is read from
        // that listener's provider when this runs, not when the task is built.
        adManager.onAdShowed(adType, (String) v3.second, ((MaxBannerAdListener) v3.first).provider.impressionId);
    }

    @Override
    public final Object get() {
        MultiTask task = this;

        switch (task.kind) {
            case 3:
                return AdRequest.h((AdRequest) task.first, (LazyValue) task.second);
            case 4:
                // The arguments here go in the opposite order to the fields: second, then first.
                return BidMachine.d((String) task.second, (List) task.first);
            default:
                return BidMachineAd.a((BidMachineAd) task.first, (String) task.second);
        }
    }

    @Override
    public final void invoke(final Object listener) {
        MultiTask task = this;
        switch (task.kind) {
            case 1:
                ((pc.b) listener).getClass();
                return;
            case 6:
                DefaultAnalyticsCollector.h0((AnalyticsListener.EventTime) task.first, (Tracks) task.second, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.H((AnalyticsListener.EventTime) task.first, (DecoderCounters) task.second, (AnalyticsListener) listener);
                return;
        }
    }

    /**
     * Stores the token in second and the provider in first, the reverse of the other constructor's
     * argument order.
     */
    public MultiTask(String token, Object provider, int kind) {
        this.kind = kind;
        this.second = token;
        this.first = provider;
    }
}
