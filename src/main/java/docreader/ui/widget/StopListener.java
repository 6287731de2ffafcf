/*
 * Callback run when an AnimationSequence's AnimatorSet ends, including after a cancel.
 */
package docreader.ui.widget;

public interface StopListener
{
    void onStop();
}
