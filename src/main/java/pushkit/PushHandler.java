package pushkit;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Handles the action a push message carries; true when the action was handled.
 */
public interface PushHandler {
    boolean handleAction(Context context, @NonNull String action, boolean priority);
}
