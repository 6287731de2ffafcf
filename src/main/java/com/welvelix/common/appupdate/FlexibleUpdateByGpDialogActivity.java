/*
 * Hosts a prompt for a downloaded update. The activity's window holds only an empty LinearLayout,
 * and onCreate immediately shows UpdateByGpDialogFragment on top of it. The fragment's view
 * carries OK and Cancel buttons. However the dialog is dismissed, the host activity is finished,
 * so no blank screen is left behind.
 */
package com.welvelix.common.appupdate;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;


import pdf.reader.editor.office.R;

public class FlexibleUpdateByGpDialogActivity extends AppCompatActivity {

    /**
     * Typed to its host activity through ActivityDialogFragment, so show(...) takes the activity
     * itself rather than a fragment manager.
     */
    public static class UpdateByGpDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<FlexibleUpdateByGpDialogActivity> {

        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
            final View dialogView = inflater.inflate(R.layout.dialog_update_by_gp_flexible, container, false);
            final android.widget.Button okButton = dialogView.findViewById(R.id.btn_ok);
            okButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 7));
            final android.widget.Button cancelButton = dialogView.findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 4));

            return dialogView;
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            final Activity activity = getActivity();
            // Skips calling finish() again when the activity is already closing.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }

            super.onDismiss(dialog);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This empty layout is the whole content view; the visible UI is the dialog fragment shown
        // next.
        final LinearLayout view = new LinearLayout(this);
        view.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 4));

        setContentView(view);

        final UpdateByGpDialogFragment fragment = new UpdateByGpDialogFragment();
        // The tag lets the fragment be found by name in the activity's fragment manager.
        fragment.show(this, "UpdateByGpFlexibleDialogFragment");
    }
}
