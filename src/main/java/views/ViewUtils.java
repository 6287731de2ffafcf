package views;

import android.view.View;
import android.widget.ImageView;

/**
 * View helpers for recycled list rows.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    // Clears what a recycled image view showed, so a later bind cannot show an old image.
    public static void reset(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }
}
