/*
 * Shows a non-cancelable Oppo anti-kill guide dialog over an OverlayActivity and finishes the host
 * activity when it closes. onCreateDialog casts the ROM config to PermissionSlideContent, uses its
 * title in both message parts, and binds a custom Oppo title layout with that content. If the
 * config is any other type, the cast throws ClassCastException.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import app.activity.OverlayActivity;
import app.core3.AdConsentHelper;
import app.permission.RomAdapterProvider;
import rom.RomConfig;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import pdf.reader.editor.office.R;

/**
 * Oppo
 */
public class OppoAntiKilledGuideDialogActivity extends OverlayActivity {

    @Override
    public final void initContent()
    {
        OppoAntiKilledDialog guideDialogFragment = new OppoAntiKilledDialog();
        guideDialogFragment.setCancelable(false);
        // Shown with setCancelable(false), so the positive button is the only way to close it.
        guideDialogFragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class OppoAntiKilledDialog extends ThinkDialogFragment.ActivityDialogFragment<OppoAntiKilledGuideDialogActivity> {

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState)
        {
            RomConfig config = RomAdapterProvider.getInstance().requireConfig();
            AdConsentHelper.PermissionSlideContent slideContent = (AdConsentHelper.PermissionSlideContent) config;
            String title = slideContent.getTitle();
            // The title fills the format argument of both resources, and the second resource is
            // the one named with the _2_2 suffix. The two parts are joined with <br>, which
            // becomes a line break after Html.fromHtml.
            String message = getString(R.string.dialog_msg_oppo_how_to_anti_killed_1, title) + "<br>" + getString(R.string.dialog_msg_oppo_how_to_anti_killed_2_2, title);
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            // The slide content, not the raw config, goes to the title binder for the Oppo title
            // layout.
            cn.hutool.core.io.watch.a_2 customViewHandler = new cn.hutool.core.io.watch.a_2(slideContent, 12);
            builder.titleLayoutResId = R.layout.dialog_title_anti_killed_oppo;
            builder.titleViewBinder = customViewHandler;
            builder.titleMode = 2;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(message);
            // The null listener just dismisses the dialog; cleanup happens in onDismiss.
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog)
        {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // This check skips finish when the fragment is no longer attached to an activity.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
