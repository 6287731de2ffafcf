/*
 * The dialog keeps no listener of its own: the host activity is looked up when a button is
 * pressed, so the answer always goes to whichever activity holds the dialog at that moment.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.DialogShowDismissDelegate;

import pdf.reader.editor.office.R;

/**
 * Asks whether the edits are to be saved. Save calls the host's onPositiveClick and the other
 * button its onNegativeClick, each with the "finish" argument (close the screen afterwards).
 *
 * @param <H> host activity type
 */
public class ConfirmDialog<H extends FragmentActivity> extends DialogFragment {

    /**
     * The host receives the dialog's finish argument unchanged as killSelf, with either button.
     */
    public interface ConfirmListener {
        void onPositiveClick(boolean killSelf);

        void onNegativeClick(boolean killSelf);
    }

    public final DialogShowDismissDelegate delegate = new DialogShowDismissDelegate(this);

    public final void showDialog(FragmentActivity activity, String tag) {
        delegate.showSafely(activity, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Read once when the dialog is built; with no arguments or no such key the host is told
        // false.
        boolean finish = arguments != null && arguments.getBoolean("finish", false);
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.save)
                .setPositiveButton(R.string.save, (d, which) -> {
                    // A host that does not implement ConfirmListener gets no call, yet the dialog
                    // still closes, as AlertDialog buttons dismiss it by default.
                    if (getActivity() instanceof ConfirmListener) {
                        ((ConfirmListener) getActivity()).onPositiveClick(finish);
                    }
                })
                .setNegativeButton(R.string.cancel, (d, which) -> {
                    if (getActivity() instanceof ConfirmListener) {
                        ((ConfirmListener) getActivity()).onNegativeClick(finish);
                    }
                })
                .create();
    }
}
