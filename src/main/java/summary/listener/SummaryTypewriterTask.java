/*
 * Each run moves the activity's shared charIndex forward by one and hands the same text, item and
 * position back to typeNextChunk.
 */
package summary.listener;

import android.text.Spanned;

import docreader.lib.summary.ui.activity.SummaryGenerationActivity;

/**
 * One step of the typewriter: shows one more character of the summary.
 */
public final class SummaryTypewriterTask implements Runnable {
    public final SummaryGenerationActivity activity;
    public final Spanned text;
    public final int item;
    public final int position;

    public SummaryTypewriterTask(SummaryGenerationActivity activity, Spanned text, int item, int position) {
        this.activity = activity;
        this.text = text;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        // The increment comes first so typeNextChunk works from the new count.
        activity.charIndex++;
        activity.typeNextChunk(text, item, position);
    }
}
