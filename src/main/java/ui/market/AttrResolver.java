/*
 * Resolves which resource a single theme attribute points to in the given context, falls back to
 * the default when the theme does not set it, and recycles the TypedArray after reading.
 */
package ui.market;

import android.content.Context;
import android.content.res.TypedArray;

public final class AttrResolver {

    public static int resolveAttrResourceId(int attrId, Context context, int defaultValue) {
        int[] attrs = new int[]{attrId};
        TypedArray ta = context.obtainStyledAttributes(attrs);
        int resourceId = ta.getResourceId(0, defaultValue);
        ta.recycle();
        return resourceId;
    }
}
