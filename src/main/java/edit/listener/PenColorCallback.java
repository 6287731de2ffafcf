package edit.listener;

import ui.adapter.SignCandidateAdapter;

import docreader.lib.edit.ui.activity.EditPDFActivity;

/**
 * Sign adapter listener bound to the edit screen
 */
public final class PenColorCallback implements SignCandidateAdapter.OnSignClickListener {


    /**
     * Holds the edit screen and declares no handlers of its own.
     */
    public final EditPDFActivity activity;

    public PenColorCallback(EditPDFActivity activity) {
        this.activity = activity;
    }
}
