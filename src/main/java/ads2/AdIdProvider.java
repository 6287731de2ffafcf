/*
 * Process-wide holder that looks up two device identifiers: the Google advertising id, fetched
 * fresh on every call, and the Firebase Analytics app-instance id, cached in firebaseId once the
 * asynchronous lookup succeeds. fetchFirebaseId starts the lookup and waits on a latch, which
 * IdCompleteListener releases after filling the field, and getIdWithRetry repeats that wait. Both
 * lookups block, so callers such as IdFetchTask run them on a worker thread and post results back
 * through handler.
 */
package ads2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.r_2;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import common.AppLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AdIdProvider {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    public static volatile AdIdProvider instance;
    public static final AppLogger LOG = new AppLogger("GoogleIdUtility");

    @NonNull
    public final Handler handler;
    public String firebaseId;

    public AdIdProvider() {
        handler = new Handler(Looper.getMainLooper());
    }

    @NonNull
    public static AdIdProvider getInstance() {
        if (instance == null) {
            synchronized (AdIdProvider.class) {
                if (instance == null) {
                    instance = new AdIdProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Blocking Play services call; any exception is logged and gives an empty id.
     */
    public static String fetchAdvertisingId(@NonNull Context context) {
        AdvertisingIdClient.Info info = null;
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            LOG.error(null, e);
        }
        return info != null ? info.getId() : "";
    }

    /**
     * r counts retries, not attempts: with r = 1 it tries twice, sleeping 200 ms between, and
     * returns the last result even if it is still empty.
     */
    public String getIdWithRetry(int r, @NonNull final Context context) {
        while (true) {
            String id = fetchFirebaseId(context);
            if (!TextUtils.isEmpty(id) || r <= 0) {
                return id;
            }
            r--;
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                LOG.error(null, e);
            }
        }
    }

    public String fetchFirebaseId(@NonNull final Context context) {
        if (TextUtils.isEmpty(firebaseId)) {
            // Get user id by FireBase
            try {
                final CountDownLatch latch = new CountDownLatch(1);
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                analytics.getAppInstanceId().addOnCompleteListener(new IdCompleteListener(this, latch));
                // Waits at most 5 seconds; on timeout firebaseId stays unset and that value is
                // returned.
                latch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                LOG.error(null, e);
            }
        }
        r_2.j(new StringBuilder("firebase user id: "), firebaseId, LOG);
        return firebaseId;
    }

    public interface Callback {
    }

    public static final class IdResult {
        public String advertisingId;
        public String firebaseId;
    }
}
