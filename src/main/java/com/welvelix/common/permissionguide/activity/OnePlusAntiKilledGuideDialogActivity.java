/*
 * Shows a non-cancelable OnePlus anti-kill guide dialog over an OverlayActivity and finishes the
 * host activity when the dialog is dismissed. Unlike the other guides, it passes the raw RomConfig
 * to its title binder without casting it. Its message uses no ROM title.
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

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import pdf.reader.editor.office.R;

/**
 * OnePlus 一加
 */
public class OnePlusAntiKilledGuideDialogActivity extends OverlayActivity {

    @Override
    public final void initContent()
    {
        OnePlusAntiKilledDialog guideDialogFragment = new OnePlusAntiKilledDialog();
        guideDialogFragment.setCancelable(false);
        // Shown with setCancelable(false), so the positive button is the only way to close it.
        guideDialogFragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class OnePlusAntiKilledDialog extends ThinkDialogFragment.ActivityDialogFragment {

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState)
        {
            RomConfig config = RomAdapterProvider.getInstance().requireConfig();
            // Neither string gets a format argument; the <br> between them becomes a line break
            // after Html.fromHtml.
            String message = getString(R.string.dialog_msg_oneplus_how_to_anti_killed_1) + "<br>" + getString(R.string.dialog_msg_oneplus_how_to_anti_killed_2);
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            // The config goes to the title binder, which is attached to the OnePlus title layout
            // below.
            androidx.core.app.c_2 customViewHandler = new androidx.core.app.c_2(config, 15);
            builder.titleLayoutResId = R.layout.dialog_title_anti_killed_oneplus;
            builder.titleViewBinder = customViewHandler;
            builder.titleMode = 2;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(message);
            // The null listener only dismisses the dialog; onDismiss then closes the host.
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog)
        {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // getActivity returns null once the fragment is detached, and then nothing is
            // finished.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
