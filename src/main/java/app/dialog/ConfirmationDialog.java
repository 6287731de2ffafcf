package app.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog that asks the host to confirm an action on its payload; ActionClickListener kind 13 is
 * its confirm button.
 */
public class ConfirmationDialog extends DialogFragment {
    /** What the confirmation is about, handed back to the host. */
    public Object payload;

    /** Implemented by the host activity. */
    public interface Callback {
        void onConfirmed(Object payload);
    }
}
