/*
 * Handles an action by casting its input to a result holder and reading its result as a profile
 * result; other input types make the casts throw.
 */
package app.action2;

import androidx.annotation.NonNull;

import actions.ActionRequest;
import actions.BaseActionHandler;
import actions.ResultHolder;

import models.ProfileResult;

public final class ActionResultHandler extends BaseActionHandler {
    @Override
    public final void handleAction(@NonNull ActionRequest.Input input) {
        ProfileResult data = (ProfileResult) ((ResultHolder) input).getResult();
    }
}
