package ads.max;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.applovin.impl.j9_2;

import adtype.AdType;
import app.billing.BillingManager;
import com.adtiny.core.AdsHost;
import com.adtiny.core.b;
import app.common.MainThread;

/**
 * Shared implementation of several small callbacks; {@link #kind} selects the behaviour
 * where one method serves more than one use. (The lambdas of AppLovin's mediation debugger,
 * the Moloco and Google mediation adapters, Firebase components and the media players merged in
 * here, library code that no caller asks for, are left out.)
 */
public final class MultiCallback implements AdsHost.Callback {

    /**
     * The kind the caller built this with; SceneAdCallback passes 0.
     */
    public final int kind;

    /**
     * The types of both captured values depend on which method is called. Each method
     * casts them, so a pair built for another use throws ClassCastException.
     */
    public final Object delegate;
    public final Object delegateForScene;

    public MultiCallback(int kind, Object delegate, Object delegateForScene) {
        this.kind = kind;
        this.delegate = delegate;
        this.delegateForScene = delegateForScene;
    }

    /**
     * Always reports an AppOpen click, with delegate as the scene and delegateForScene as the
     * second string. SceneAdCallback builds this with kind 0.
     */
    @Override
    public final void onAdEvent(final b.c_2 provider) {
        final MultiCallback lambda = this;
        provider.a(AdType.AppOpen, (String) lambda.delegate, (String) lambda.delegateForScene);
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
}
