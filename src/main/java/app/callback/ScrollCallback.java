package app.callback;

/**
 * Marker of a refresh content that links its scrollable view to the header and footer offsets
 * (ScrollLinkage).
 */
public interface ScrollCallback {
}
