/*
 * Polls the AppLovin SDK every 200 ms for up to 5 seconds. It posts completion work for the init
 * callback onto the main thread, either as soon as the SDK reports initialized or when the 5
 * seconds run out.
 */
package ads.max;

import android.content.Context;
import android.os.CountDownTimer;

import com.applovin.sdk.AppLovinSdk;

import app.dispatch2.SwitchRunnable;
import app.screen.AdsInitCallback;
import app.tasks.TaskRunnable;

@SuppressWarnings("FieldCanBeLocal")
public final class SdkInitWaiter extends CountDownTimer {
    public final MaxAdsProvider provider;

    public final AdsInitCallback callback;

    public SdkInitWaiter(MaxAdsProvider provider, AdsInitCallback callback) {
        super(5000L, 200L);

        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public final void onFinish() {
        provider.mainHandler.post(new SwitchRunnable(2, this, callback));
    }

    @Override
    public final void onTick(long l) {
        Context context = provider.context;
        if (AppLovinSdk.getInstance(context).isInitialized()) {
            // Cancelling stops further ticks and the onFinish call, so only one of the two posts
            // happens.
            cancel();

            provider.mainHandler.post(new TaskRunnable(1, this, callback));
        }
    }
}
