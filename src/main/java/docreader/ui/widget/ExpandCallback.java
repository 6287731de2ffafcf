/*
 * Keeps a ZoomTransitionController as the thumbnail adapter's CandidateListener and declares
 * nothing beyond its constructor.
 */
package docreader.ui.widget;

import app.list2.ImageCandidateAdapter;

public final class ExpandCallback implements ImageCandidateAdapter.CandidateListener
{
    public ExpandCallback(ZoomTransitionController owner)
    {
        this.owner = owner;
    }

    public final ZoomTransitionController owner;

}
