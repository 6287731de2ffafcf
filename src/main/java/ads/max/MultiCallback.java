package ads.max;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.applovin.impl.j9_2;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.applovin.mediation.adapters.MolocoMediationAdapter;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.moloco.sdk.publisher.MolocoInitStatus;
import com.moloco.sdk.publisher.MolocoInitializationListener;

import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

import adtype.AdType;
import app.billing.BillingManager;
import com.adtiny.core.AdsHost;
import com.adtiny.core.AdsManager;
import app.common.MainThread;
import events.Listeners;
import events.Provider;
import oc.h1_2;

/**
 * Shared implementation of several small callbacks; {@link #kind} selects the behaviour
 * where one method serves more than one use.
 */
public final class MultiCallback implements AdsHost.Callback,
        com.applovin.impl.d_2.b,
        OnUserEarnedRewardListener,
        MolocoInitializationListener,
        be.q_2.b,
        Listeners.Listener,
        ListenerSet.Event {

    /**
     * Selects the behaviour of invoke: 7 passes DeviceInfo, 8 passes CueGroup, and any other value
     * passes MediaLoadData. The adapter-and-string constructor sets 2.
     */
    public final int kind;

    /**
     * The types of both captured values depend on which interface method is called. Each method
     * casts them, so a pair built for another use throws ClassCastException.
     */
    public final Object delegate;
    public final Object delegateForScene;

    public MultiCallback(int kind, Object delegate, Object delegateForScene) {
        this.kind = kind;
        this.delegate = delegate;
        this.delegateForScene = delegateForScene;
    }

    @Override
    public final void a(Activity activity) {
        final MultiCallback provider = this;
        com.applovin.impl.o_2.b(
                (com.applovin.impl.l_2) provider.delegate,
                (com.applovin.impl.sdk.j_2) provider.delegateForScene,
                (MaxDebuggerAdUnitWaterfallsListActivity) activity
        );
    }

    /**
     * Always reports an AppOpen click, with delegate as the scene and delegateForScene as the
     * second string. SceneAdCallback builds this with kind 0.
     */
    @Override
    public final void notifyListener(final AdsManager.AdEventListener provider) {
        final MultiCallback lambda = this;
        provider.onAdClicked(AdType.AppOpen, (String) lambda.delegate, (String) lambda.delegateForScene);
    }

    /**
     * The listener, the purchase and the result are handed on together in a task posted to the
     * main thread.
     */
    public final void onAcknowledgeResult(final BillingResult sdk) {
        final MultiCallback provider = this;
        final BillingManager billingManager = BillingManager.instance;
        MainThread.post(new j9_2(8, (BillingManager.BillingListener) provider.delegate, (Purchase) provider.delegateForScene, sdk));
    }

    /**
     * Forwards to delegate first, then to delegateForScene. If the first throws, the second is
     * never reached.
     */
    @Override
    public final void forwardEvent(Provider provider) {
        MultiCallback lambda = this;
        Listeners.Listener lv = (Listeners.Listener) lambda.delegate;
        Listeners.Listener lv_1 = (Listeners.Listener) lambda.delegateForScene;
        lv.forwardEvent(provider);
        lv_1.forwardEvent(provider);
    }

    @Override
    public final void invoke(final Object listener) {
        final MultiCallback lambda = this;
        switch (kind) {
            case 7:
                DefaultAnalyticsCollector.j0((AnalyticsListener.EventTime) lambda.delegate, (DeviceInfo) lambda.delegateForScene, (AnalyticsListener) listener);
                return;
            case 8:
                DefaultAnalyticsCollector.t(
                        (AnalyticsListener.EventTime) lambda.delegate,
                        (CueGroup) lambda.delegateForScene,
                        (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.M((AnalyticsListener.EventTime) lambda.delegate, (MediaLoadData) lambda.delegateForScene, (AnalyticsListener) listener);
                return;
        }
    }

    @Override
    public final void onMolocoInitializationStatus(MolocoInitStatus status) {
        final MultiCallback lambda = this;
        MolocoMediationAdapter.g((MolocoMediationAdapter) lambda.delegate, (MaxAdapter.OnCompletionListener) lambda.delegateForScene, status);
    }

    @Override
    public final void onUserEarnedReward(final RewardItem reward) {
        final MultiCallback task = this;
        GoogleMediationAdapter.h((GoogleMediationAdapter) task.delegateForScene, (String) task.delegate, reward);
    }

    /**
     * The arguments are stored crosswise: the adapter goes into delegateForScene and the string
     * into delegate, which is the order onUserEarnedReward reads them back in.
     */
    public MultiCallback(GoogleMediationAdapter provider, String sdk) {
        this.kind = 2;
        delegateForScene = provider;
        delegate = sdk;
    }

    /**
     * The flags are paired with collector.e and passed to the listener together with the player.
     */
    @Override
    public final void a(Object listener, be.k_2 flags) {
        final MultiCallback lambda = this;
        pc.r_2 collector = (pc.r_2) lambda.delegate;
        h1_2 player = (h1_2) lambda.delegateForScene;

        ((pc.b) listener).c(
                player,
            new pc.b.b_2(flags, collector.e)
        );
    }
}
