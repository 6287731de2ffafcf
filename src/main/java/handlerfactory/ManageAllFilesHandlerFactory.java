/*
 * Supplies PermissionRequestAutoCloseActivity with its all-files-access permission handler through
 * the InstanceFactory interface.
 */
package handlerfactory;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import factory.InstanceFactory;

/**
 * Makes a new ManageAllFilesHandler for each PermissionRequestAutoCloseActivity.
 */
public final class ManageAllFilesHandlerFactory implements InstanceFactory<PermissionRequestAutoCloseActivity.PermissionHandler> {
    @Override
    public PermissionRequestAutoCloseActivity.PermissionHandler get() {
        // Each call builds a new handler, so no handler state is shared between callers.
        return new PermissionRequestAutoCloseActivity.ManageAllFilesHandler(0);
    }
}
