package handlers;

import docreader.lib.edit.ui.activity.EditPDFListener;

/**
 * Posted work of the PDF edit screen; the case id says which.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24:
                // The current page's annotations are loaded: undo, redo and save follow them.
                ((EditPDFListener) target).activity.updateActionButtons();
                break;
            default:
                break;
        }
    }
}
