/*
 * Callback run when an AnimationSequence's AnimatorSet starts.
 */
package docreader.ui.widget;

public interface StartListener
{
    void onStart();
}
