package app.callback;

import document.DocumentSelectionManager;

/**
 * The selection listener a screen sets on its DocumentSelectionManager; kind 18 is the summary
 * screen's mode choice. DocumentSelectionManager.SelectionListener declares no method yet, so
 * nothing reaches the screen.
 */
public final class SelectionCallback implements DocumentSelectionManager.SelectionListener {
    public final Object target;
    public final int kind;

    public SelectionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
