/*
 * Builds its content in code rather than from a layout: a vertical column with the
 * save-extracted-images message and two buttons. Save only closes the sheet. No closes it and then
 * asks the host to leave without saving, but only when the host activity implements Callback; any
 * other host just sees the sheet close. show goes through the base class's showSafely.
 */
package sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.DelegatingDialogFragment;
import pdf.reader.editor.office.R;

/**
 * A bottom sheet that reminds the user to save before leaving: Save closes the sheet so the user
 * can save; No leaves through the host's Callback without saving.
 */
public class BaseBottomSheet<H extends FragmentActivity> extends DelegatingDialogFragment.HostDialogFragment<H> {

    /**
     * The host activity: leaves without saving.
     */
    public interface Callback {
        void closeWithoutSaving();
    }

    public final void show(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 24 dp is turned into pixels with the screen density; for example, density 2.0 gives 48
        // px on every side.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(inflater.getContext());
        message.setText(R.string.dialog_msg_save_extracted_images);
        layout.addView(message);
        Button save = new Button(inflater.getContext());
        save.setText(R.string.save);
        // This button saves nothing itself: it closes the sheet so the user can save from the
        // screen below.
        save.setOnClickListener(v -> dismissAllowingStateLoss());
        layout.addView(save);
        Button leave = new Button(inflater.getContext());
        leave.setText(android.R.string.no);
        leave.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // The instanceof test is also false when getActivity() is null, so a detached sheet
            // only dismisses itself.
            if (getActivity() instanceof Callback) {
                ((Callback) getActivity()).closeWithoutSaving();
            }
        });
        layout.addView(leave);
        return layout;
    }
}
