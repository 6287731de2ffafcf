package app.ads.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.OnPaidEventListener;

import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.source.LoadEventInfo;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;

import app.model.AdType;
import app.scheduling.EventScheduler;
import app.sync.Guard;
import app.transport.Destination;
import app.transport.Event;

/** Shared holder of three values; each implemented callback reads them as its own types. */
public final class BannerPaidEventListener implements OnPaidEventListener, Guard.Work, ListenerSet.Event {
    /**
     * Each callback reads these three fields as different types, so an instance works only for the
     * callback its constructor arguments match.
     */
    public final Object adView;
    public final Object provider;
    public final Object scene;

    public BannerPaidEventListener(Object provider, Object adView, Object scene) {
        this.provider = provider;
        this.adView = adView;
        this.scene = scene;
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public final void onPaidEvent(AdValue adValue) {
        AdmobBannerAdProvider bannerProvider = (AdmobBannerAdProvider) this.provider;
        BaseAdView view = (AdView) this.adView;
        // The provider's loadId is read when the payment arrives, so the event is tagged with
        // whichever load is current at that time.
        AdmobPaidEventReporter.reportPaidEvent(bannerProvider.appContext, AdType.Banner, view.getAdUnitId(), view.getResponseInfo(), adValue, (String) this.scene, bannerProvider.loadId, bannerProvider.dispatcher);
    }

    @Override
    public final void invoke(Object listener) {
        // Here the fields must hold event time, load info and media data; banner-built instances
        // make these casts throw.
        DefaultAnalyticsCollector.k0((AnalyticsListener.EventTime) this.provider, (LoadEventInfo) this.adView, (MediaLoadData) this.scene,
                (AnalyticsListener) listener);
    }

    @Override
    public final Object execute() {
        EventScheduler nativeAdProvider = (EventScheduler) this.provider;
        Destination adUnit = (Destination) this.adView;
        // The event is persisted before work is scheduled, so the scheduled work finds it already
        // stored.
        nativeAdProvider.eventStore.persist(adUnit, (Event) this.scene);
        nativeAdProvider.workScheduler.schedule(adUnit, 1);
        return null;
    }
}
