/*
 * Supplies PermissionRequestAutoCloseActivity with its notification permission handler through the
 * InstanceFactory interface.
 */
package handlerfactory;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import factory.InstanceFactory;

/**
 * Makes a new NotificationHandler for each PermissionRequestAutoCloseActivity.
 */
public final class NotificationHandlerFactory implements InstanceFactory<PermissionRequestAutoCloseActivity.PermissionHandler> {
    @Override
    public PermissionRequestAutoCloseActivity.PermissionHandler get() {
        // Each call builds a new handler, so no handler state is shared between callers.
        return new PermissionRequestAutoCloseActivity.NotificationHandler(0);
    }
}
