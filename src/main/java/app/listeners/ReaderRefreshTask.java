/*
 * Runnable that refreshes the EPUB reader's readView with the index and flag captured at
 * construction, so the refresh can run later with those values.
 */
package app.listeners;

import docreader.lib.epub.ui.activity.ReadEpubActivity;

public final class ReaderRefreshTask implements Runnable {
    public final boolean enabled;
    public final int index;
    public final ReadEpubActivity activity;

    public ReaderRefreshTask(ReadEpubActivity activity, int bit, boolean cond) {
        this.activity = activity;
        this.index = bit;
        this.enabled = cond;
    }

    @Override
    public final void run() {
        this.activity.readView.refresh(this.index, this.enabled);
    }
}
