/*
 * Routes three callbacks into the objects captured at construction. A MAX banner's paid revenue is
 * reported together with its scene and impression data. A foreground-start result decides whether
 * the service is started and what result is passed on. A native-ad load replaces a loading view
 * with the ad view. All fields are final, so nothing changes after construction.
 */
package ads.max;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adtiny.core.b;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import app.bottomsheet.DeleteConfirmSheet;
import app.device.ForegroundServiceHelper;
import adtype.AdType;
import app.nativead.NativeAdLayouts;

/**
 * One class serving several unrelated callback interfaces. Each method casts target, extra and
 * extra2 to the types its own call site supplied. A mismatched construction fails with
 * ClassCastException only when that callback fires. (The AppLovin debugger and media-player
 * lambdas merged in here, library code that no caller asks for, are left out.)
 */
public final class CallbackAdapter implements MaxAppOpenAdProvider.AdmobAppOpenAdLoader.LoadCallback, MaxAdRevenueListener,
        ForegroundServiceHelper.ForegroundCallback, b.AdCallback {

    public final int kind;
    public final Object target;

    /**
     * What extra and extra2 hold depends on the call site: scene and Context for banner revenue,
     * or the Intent and the downstream callback for a foreground start.
     */
    public final Object extra;
    public final Object extra2;

    public CallbackAdapter(int kind, Object target, Object extra, Object extra2) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.extra2 = extra2;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        // target must be the banner provider whose impressionId and adManager describe this
        // impression; they are read when revenue arrives, not at construction.
        MaxBannerAdProvider provider = (MaxBannerAdProvider) target;
        Context context = (Context) extra2;
        String scene = (String) extra;
        MaxIlrdReporter.reportMaxIlrd(context, AdType.Banner, maxAd, scene, provider.impressionId, provider.adManager);
    }

    @Override
    public final void onResult(boolean success) {
        ForegroundServiceHelper target = (ForegroundServiceHelper) this.target;
        Intent intent = (Intent) this.extra;
        ForegroundServiceHelper.ForegroundCallback callback = (ForegroundServiceHelper.ForegroundCallback) this.extra2;
        // Dereferences target, so a null target fails here with NullPointerException before
        // anything is logged.
        target.getClass();
        ForegroundServiceHelper.log.debug("==> doStartBackgroundService, doStartForegroundService callback: " + success);
        // On success the outcome of the actual foreground start is forwarded; otherwise the start
        // is skipped and false is forwarded, so the downstream callback gets one result either
        // way.
        if (success) {
            callback.onResult(ForegroundServiceHelper.startForegroundService(target.context, intent));
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public final void onNativeAdLoaded() {
        DeleteConfirmSheet confirmSheet = (DeleteConfirmSheet) target;
        RelativeLayout loadingLayout = (RelativeLayout) extra;
        LinearLayout nativeAdLayout = (LinearLayout) extra2;
        // The views are touched only while the sheet still has an activity that is not finishing;
        // otherwise the loaded ad is left unrendered.
        if (confirmSheet.getActivity() != null && !confirmSheet.getActivity().isFinishing()) {
            loadingLayout.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.VISIBLE);
            confirmSheet.nativeAdHandle.b(nativeAdLayout, NativeAdLayouts.createDefault(), "N_BottomSheetDialog", null);
        }
    }

    /**
     * Banner-revenue form with kind 1: scene goes into extra and the Context into extra2, the
     * order onAdRevenuePaid reads them in.
     */
    public CallbackAdapter(MaxBannerAdProvider provider, Context context, String scene) {
        this.kind = 1;
        this.target = provider;
        this.extra2 = context;
        this.extra = scene;
    }
}
