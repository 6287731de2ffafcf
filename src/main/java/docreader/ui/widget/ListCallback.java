/*
 * Keeps a ZoomTransitionController as the photo picker's PhotoPickerListener and declares nothing
 * beyond its constructor.
 */
package docreader.ui.widget;

import app.list2.PhotoPickerAdapter;

public final class ListCallback implements PhotoPickerAdapter.PhotoPickerListener
{
    public ListCallback(ZoomTransitionController owner)
    {
        this.owner = owner;
    }

    public final ZoomTransitionController owner;
}
