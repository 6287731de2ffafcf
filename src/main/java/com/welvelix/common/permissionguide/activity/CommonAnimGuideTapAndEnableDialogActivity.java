/*
 * Overlay activity that shows a non-cancelable "how to do" dialog walking the user through two
 * taps. initContent copies the Message, TapOneWord and TapTwoWord intent extras into the
 * fragment's arguments. The fragment builds a GuideContentView from them inside a
 * ThDialogFragment, and finishes the activity when it is dismissed.
 */
package com.welvelix.common.permissionguide.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.activity.OverlayActivity;
import app.device.DensityUtils;

import com.welvelix.common.ui.dialog.ThDialogFragment;

import guide.GuideContentView;
import guide.LayoutRunnable;

import pdf.reader.editor.office.R;

public class CommonAnimGuideTapAndEnableDialogActivity extends OverlayActivity {

    public static class TapAndEnableDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<CommonAnimGuideTapAndEnableDialogActivity> {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // initContent sets these arguments before showing the fragment, so getArguments() is
            // non-null on that path.
            Bundle args = getArguments();
            String message = args.getString("Message");
            String tapOne = args.getString("TapOneWord");
            String tapTwo = args.getString("TapTwoWord");

            GuideContentView layout = new GuideContentView(getActivity());
            // Message is parsed as HTML so that markup in the string renders as styled text.
            Spanned spanned = Html.fromHtml(message);

            TextView textView = layout.findViewById(R.id.tv_desc);
            TextView tvTapOne = layout.findViewById(R.id.tv_tap_one);
            TextView tvAllow = layout.findViewById(R.id.tv_tap_two);

            textView.setText(spanned);
            tvTapOne.setText(tapOne);
            tvAllow.setText(tapTwo);

            // Height is fixed at 350 dp converted to pixels for the current density, e.g. 700 px
            // at a density of 2.
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(350.0F));
            layout.setLayoutParams(params);

            // Posting runs LayoutRunnable later on the UI thread instead of during onCreateDialog.
            layout.post(new LayoutRunnable(layout));

            ThDialogFragment.Builder builder = new ThDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_how_to_do);
            builder.customView = layout;
            // The positive button has no listener of its own; with cancel disabled, it is the
            // intended way to close the dialog.
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);

            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public final void initContent() {
        String message = getIntent().getStringExtra("Message");
        String tapOne = getIntent().getStringExtra("TapOneWord");
        String tapTwo = getIntent().getStringExtra("TapTwoWord");

        TapAndEnableDialogFragment dialog = new TapAndEnableDialogFragment();
        Bundle args = new Bundle();
        args.putString("Message", message);
        args.putString("TapOneWord", tapOne);
        args.putString("TapTwoWord", tapTwo);
        dialog.setArguments(args);
        // Non-cancelable, so back presses and outside taps do not dismiss the dialog.
        dialog.setCancelable(false);
        dialog.show(this, "CommonAnimGuideDialogFragment");
    }
}
