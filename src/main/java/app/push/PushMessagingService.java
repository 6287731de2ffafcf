package app.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import messaging.ReviewManager;

/**
 * Receives the push messages: a message's "action" and its priority go to the push handler.
 */
public final class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String action = message.getData().get("action");
        if (action != null && ReviewManager.pushHandler != null) {
            ReviewManager.pushHandler.handleAction(this, action, message.getPriority() == RemoteMessage.PRIORITY_HIGH);
        }
    }
}
