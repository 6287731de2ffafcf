package actions;

import androidx.annotation.NonNull;

/**
 * Base of the handlers that act on a request's input.
 */
public abstract class BaseActionHandler {
    public abstract void handleAction(@NonNull ActionRequest.Input input);
}
