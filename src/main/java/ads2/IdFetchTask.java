/*
 * Gathers both ids into an IdResult on the thread running it: the advertising id, then the
 * Firebase id with one retry, since r is fixed at 1. Both calls block, so the finished result and
 * the callback are posted to the provider's main-thread handler.
 */
package ads2;

import android.content.Context;


public final class IdFetchTask implements Runnable {

    public final AdIdProvider aiu;
    public final Context c;
    public final int r;
    public final AdIdProvider.Callback cb;

    public IdFetchTask(AdIdProvider util, Context context, AdIdProvider.Callback callback) {
        aiu = util;
        c = context;
        cb = callback;
        r = 1;
    }

    @Override
    public final void run() {
        AdIdProvider.IdResult result = new AdIdProvider.IdResult();

        AdIdProvider util = aiu;
        util.getClass();

        String adId = AdIdProvider.fetchAdvertisingId(c);
        result.advertisingId = adId;

        String fbId = util.getIdWithRetry(r, c);
        result.firebaseId = fbId;

        // Run in UI thread
        util.handler.post(new com.applovin.impl.mediation.ads.c_2(28, cb, result));
    }
}
