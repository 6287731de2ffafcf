/*
 * Shows a non-cancelable Vivo anti-kill guide dialog over an OverlayActivity and finishes the host
 * activity when it is dismissed. onCreateDialog joins two fixed message strings and binds the Vivo
 * title layout through a CallbackAdapter built from the raw RomConfig, without a cast.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import app.activity.OverlayActivity;
import app.permission.RomAdapterProvider;
import rom.RomConfig;
import app.screen.CallbackAdapter;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import pdf.reader.editor.office.R;

/**
 * Vivo
 */
public class VivoAntiKilledGuideDialogActivity extends OverlayActivity {

    @Override
    public final void initContent()
    {
        VivoAntiKilledDialog guideDialogFragment = new VivoAntiKilledDialog();
        guideDialogFragment.setCancelable(false);
        // Shown with setCancelable(false), so only the positive button closes it.
        guideDialogFragment.showSafely(this, "HowToDoDialogFragment");

    }

    public static class VivoAntiKilledDialog extends ThinkDialogFragment.ActivityDialogFragment {

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState)
        {
            RomConfig config = RomAdapterProvider.getInstance().requireConfig();
            // Neither part takes a format argument; the <br> becomes a line break after
            // Html.fromHtml.
            String message = getString(R.string.dialog_msg_vivo_how_to_anti_killed_1) + "<br>" + getString(R.string.dialog_msg_vivo_how_to_anti_killed_2);
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            // The uncast config goes to the CallbackAdapter, which becomes the binder for the Vivo
            // title layout.
            CallbackAdapter customViewHandler = new CallbackAdapter(config, 8);
            builder.titleLayoutResId = R.layout.dialog_title_anti_killed_vivo;
            builder.titleViewBinder = customViewHandler;
            builder.titleMode = 2;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(message);
            // The null listener just dismisses the dialog; onDismiss then finishes the host.
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog)
        {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // getActivity returns null once the fragment is detached, so finish is skipped then.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
