package app.messaging;

import android.content.Intent;
import android.os.Bundle;

import app.common.AppLogger;

/**
 * Takes the intent a push notification opened the app with, once the push service's task has
 * finished. What the payload's keys mean is not known here, so they are only logged.
 */
public final class PushIntentHandler {
    public static final AppLogger LOG = new AppLogger("PushIntentHandler");

    public static void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        LOG.debug("Handle push intent, action: " + intent.getAction());
        if (extras != null) {
            for (String key : extras.keySet()) {
                LOG.debug("Push extra: " + key);
            }
        }
    }
}
