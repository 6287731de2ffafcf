/*
 * Bottom sheet asking the user to confirm deleting a page. Cancel and OK both dismiss the sheet.
 * OK then notifies the hosting activity, but only when that activity implements the nested
 * listener interface.
 */
package app.page.sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import pdf.reader.editor.office.R;

import app.ui.dialog.DelegatingDialogFragment;

public class DeletePageConfirmSheet<H extends FragmentActivity> extends DelegatingDialogFragment.HostDialogFragment<H> {

    public static final int NO_FLAGS = 0;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_delete_page_confirm, container);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // The activity is looked up after dismissing. A host that does not implement
            // DeleteConfirmListener, or a null activity, gets no callback and raises no error.
            dismiss();
            FragmentActivity activity = getActivity();
            if (activity instanceof DeleteConfirmListener) {
                ((DeleteConfirmListener) activity).onConfirm();
            }
        });
        return view;
    }

    /**
     * Implemented by the host activity to learn that OK was pressed.
     */
    public interface DeleteConfirmListener {

        void onConfirm();
    }
}
