/*
 * Supplies PermissionRequestAutoCloseActivity with its exact-alarm permission handler through the
 * InstanceFactory interface.
 */
package handlerfactory;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import factory.InstanceFactory;

/**
 * Makes a new ExactAlarmHandler for each PermissionRequestAutoCloseActivity.
 */
public final class ExactAlarmHandlerFactory implements InstanceFactory<PermissionRequestAutoCloseActivity.PermissionHandler> {
    @Override
    public PermissionRequestAutoCloseActivity.PermissionHandler get() {
        // Each call builds a new handler, so no handler state is shared between callers.
        return new PermissionRequestAutoCloseActivity.ExactAlarmHandler(0);
    }
}
