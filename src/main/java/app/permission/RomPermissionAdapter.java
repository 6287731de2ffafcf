/*
 * Base type for ROM-specific adapters. checkPermissionState maps an int permission and a Context
 * to an int state, and getPermissions returns a raw HashSet.
 */
package app.permission;

import android.content.Context;

import java.util.HashSet;

public abstract class RomPermissionAdapter {

    public abstract int checkPermissionState(int permission, Context context);
    public abstract HashSet getPermissions();
}
