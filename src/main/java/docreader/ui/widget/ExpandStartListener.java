/*
 * When the zoom sequence starts, marks the controller expanded, turns off selection in its picker
 * adapter and shows the thumbnail list.
 */
package docreader.ui.widget;

import android.view.View;

public final class ExpandStartListener implements StartListener
{
    public final ZoomTransitionController owner;

    public ExpandStartListener(ZoomTransitionController owner)
    {
        this.owner = owner;
    }

    @Override
    public void onStart()
    {
        owner.expanded = true;
        owner.selectionModel.selectionEnabled = false;
        owner.thumbnailList.setVisibility(View.VISIBLE);
    }
}
