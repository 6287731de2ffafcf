package v6;

import docreader.ui.widget.ZoomTransitionController;

/**
 * Zoom transition callback of several owners; the case id says whose.
 */
public final class e_2 implements ZoomTransitionController.Callback {
    public final Object owner;
    public final int kind;

    /**
     * Kind 11: the picture gallery's zoom start. ZoomTransitionController.Callback declares no
     * method, so nothing is called on it yet.
     */
    public e_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
