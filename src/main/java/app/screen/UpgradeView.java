package app.screen;

/**
 * The view side of an upgrade (purchase) screen.
 */
public interface UpgradeView extends ScreenView {
}
