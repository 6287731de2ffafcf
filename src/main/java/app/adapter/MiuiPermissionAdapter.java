package app.adapter;

/**
 * The permission adapter of MIUI ROMs. The ROM's own permission pages (auto start, background
 * running) cannot be read from outside the ROM, so their states are reported as undecided, as on
 * other ROMs.
 */
public final class MiuiPermissionAdapter extends DefaultPermissionAdapter {
}
