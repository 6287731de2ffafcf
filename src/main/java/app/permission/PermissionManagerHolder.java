/*
 * Holds the RomAdapterProvider singleton, fetched when a holder is constructed.
 */
package app.permission;

public final class PermissionManagerHolder {
    public static volatile PermissionManagerHolder instance;
    public final RomAdapterProvider romHelper = RomAdapterProvider.getInstance();
}
