/*
 * Overlay activity whose only content is a dialog about document access. initContent shows
 * DocumentGuideDialogFragment, built from a title, a guide image, a message and an OK button.
 * Dismissing the dialog finishes the activity.
 */
package com.welvelix.common.permissionguide.activity;

import resources.DrawableUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.activity.OverlayActivity;

import com.welvelix.common.ui.dialog.ThDialogFragment;


import pdf.reader.editor.office.R;

public class DataDocumentGuideDialogActivity extends OverlayActivity {

    public static class DocumentGuideDialogFragment extends ThDialogFragment {

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            FragmentActivity activity = getActivity();
            ThDialogFragment.Builder builder = new ThDialogFragment.Builder(activity);
            builder.setTitle(R.string.dialog_title_how_to_do);
            builder.icon = DrawableUtils.getDrawable(activity, R.drawable.img_document_access_guide);
            builder.setMessage(R.string.dialog_msg_click_bottom_button);
            // No listener is attached, so the button does nothing beyond the builder's default
            // handling.
            builder.setPositiveButton(R.string.ok, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);

            Activity activity = getActivity();
            // setCancelable is never called, so the dialog stays cancelable and back presses or
            // outside taps also lead to this finish.
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public final void initContent() {
        new DocumentGuideDialogFragment().showDialog(this, "DocumentGuideDialogFragment");
    }
}
