package rom;

import android.graphics.drawable.Drawable;

/**
 * What the permission guides show of the app: its title, icon and background colour. Set once on
 * RomAdapterProvider.
 */
public abstract class RomConfig {
    public abstract String getTitle();

    public abstract Drawable getIcon();

    public abstract int getBackgroundColor();
}
