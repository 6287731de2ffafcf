// Stand-in for MagicIndicator's CommonNavigatorAdapter (not served): supplies the tab titles and the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(int index, Context context);

    public abstract IPagerIndicator getIndicator(Context context);
}
