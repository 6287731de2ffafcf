/*
 * Receives each animated float for one view; PropertyAnimationBuilder calls it on every animation
 * update.
 */
package docreader.ui.widget;

import android.view.View;

public interface ViewUpdater<V extends View>
{
    void update(V view, float value);
}
