package messaging;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import app.common.ThLogger;

/**
 * Subscribes this device to push topics (Firebase Cloud Messaging) and unsubscribes it; the
 * outcome is only logged.
 */
public final class ReviewManager {
    public static final ThLogger LOG = new ThLogger("ReviewManager");
    private static volatile ReviewManager instance;
    /** What the push service's messages and events are handed to; set at the start. */
    public static pushkit.PushHandler pushHandler;
    public static pushkit.PushListener pushListener;
    public final Context context;
    /** Whether this device takes part in push topics; a fresh install starts with it off. */
    public boolean enabled = true;
    /** Whether the user holds a licence, as last told by the licence status events. */
    public boolean licensed;

    private ReviewManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ReviewManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ReviewManager.class) {
                if (instance == null) {
                    instance = new ReviewManager(context);
                }
            }
        }
        return instance;
    }

    public void subscribeTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(task ->
                LOG.debug("Subscribe to topic " + topic + ", success: " + task.isSuccessful()));
    }

    public void unsubscribeTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(task ->
                LOG.debug("Unsubscribe from topic " + topic + ", success: " + task.isSuccessful()));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        LOG.debug("Push enabled: " + enabled);
    }

    public void setLicensed(boolean licensed) {
        this.licensed = licensed;
        LOG.debug("Push user licensed: " + licensed);
    }
}
