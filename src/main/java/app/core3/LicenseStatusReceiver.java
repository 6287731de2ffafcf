/*
 * Reacts to license status change events by pushing the current license state to the review
 * manager, then to the analytics listeners and, when analytics is enabled, to the analytics user
 * properties. The license state is read from LicenseManager on every query rather than cached. The
 * receiver keeps only the application context.
 */
package app.core3;

import android.content.Context;

import androidx.compose.ui.platform.r_2;

import app.analytics.AnalyticsManager;
import app.billing2.BillingConstants;
import app.common.ThLogger;
import app.license.purchase.LicenseManager;
import app.tasks.AnalyticsListener2;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.ThreadMode;

import messaging.ReviewManager;

public final class LicenseStatusReceiver {
    public static volatile LicenseStatusReceiver instance;
    public final Context appContext;

    static {
        String tag = ThLogger.defaultTag;
    }

    public LicenseStatusReceiver(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    public static boolean isLicensed() {
        return LicenseManager.getInstance().hasLicense();
    }

    /**
     * EventBus calls this on the main thread for each posted BillingConstants event once the
     * object has been registered with a bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(BillingConstants licenseStatusChangedEvent) {
        ReviewManager.getInstance(this.appContext).setLicensed(LicenseManager.getInstance().hasLicense());
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        AnalyticsManager.PendingEvents pendingEvents = new AnalyticsManager.PendingEvents();
        String licensed = isLicensed() ? "YES" : "";
        ArrayList userProperties = pendingEvents.events;
        r_2.i("", licensed, userProperties);
        // Hands the updated user properties to every registered listener
        for (AnalyticsListener2 listener : (CopyOnWriteArrayList<AnalyticsListener2>) analyticsManager.lifecycleListeners) {
            listener.setUserProperties(userProperties);
        }
        // Both listener lists are cast to CopyOnWriteArrayList, whose iterator walks a snapshot,
        // so listeners added or removed during a loop don't cause a
        // ConcurrentModificationException.
        for (AnalyticsListener2 listener : (CopyOnWriteArrayList<AnalyticsListener2>) analyticsManager.userPropertyListeners) {
            listener.setUserProperties(userProperties);
        }
        if (analyticsManager.enabled) {
            AnalyticsManager.addUserProperties(userProperties);
        }
    }
}
