package app.review;

import android.content.Context;

import app.push.PushListenerStub;
import pushkit.PushListener;

/** The push topics' manager (messaging.ReviewManager) and the push listener, as the language codes read them. */
public final class ReviewManager {
    public static final PushListener pushListener = new PushListenerStub();

    public static messaging.ReviewManager getInstance(Context context) {
        return messaging.ReviewManager.getInstance(context);
    }
}
