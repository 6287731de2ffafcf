/*
 * Shows or hides the star on one file-selection row. Like any view change, it must run on the main
 * thread.
 */
package docreader.adapter;

public final class VisibilityRunnable implements Runnable {
    public final FileSelectAdapter.FileViewHolder holder;
    public final boolean visible;

    public VisibilityRunnable(FileSelectAdapter.FileViewHolder fileViewHolder, boolean visible) {
        this.holder = fileViewHolder;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // A hidden star still keeps its space in the layout.
        this.holder.starView.setVisibility(this.visible ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
    }
}
