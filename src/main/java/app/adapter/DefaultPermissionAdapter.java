package app.adapter;

import android.content.Context;

import java.util.HashSet;

import app.permission.RomPermissionAdapter;

/**
 * The permission adapter of a ROM without extra permission pages: it reports no permission of its
 * own and every state as undecided (-1), so the caller's default check decides.
 */
public class DefaultPermissionAdapter extends RomPermissionAdapter {
    @Override
    public int checkPermissionState(int permission, Context context) {
        return -1;
    }

    @Override
    public HashSet getPermissions() {
        return new HashSet();
    }
}
