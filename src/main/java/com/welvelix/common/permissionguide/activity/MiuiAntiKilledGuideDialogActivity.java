/*
 * Shows a non-cancelable guide dialog for MIUI over an OverlayActivity and finishes the host
 * activity when the dialog is dismissed. onCreateDialog builds the dialog from the ROM config's
 * title. The config must be a PermissionSlideContent, or the cast throws.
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

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import androidx.appcompat.content.res.AppCompatResources;

import pdf.reader.editor.office.R;

/**
 * MIUI 小米
 */
public class MiuiAntiKilledGuideDialogActivity extends OverlayActivity {

    @Override
    public final void initContent()
    {
        MiuiAntiKilledDialog guideDialogFragment = new MiuiAntiKilledDialog();
        guideDialogFragment.setCancelable(false);
        // Shown with setCancelable(false), so the positive button is the only way to close it.
        guideDialogFragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class MiuiAntiKilledDialog extends ThinkDialogFragment.ActivityDialogFragment<MiuiAntiKilledGuideDialogActivity> {

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // requireConfig's result is cast straight away, so any other config type throws
            // ClassCastException here.
            AdConsentHelper.PermissionSlideContent slideContent = (AdConsentHelper.PermissionSlideContent) RomAdapterProvider.getInstance().requireConfig();
            String title = slideContent.getTitle();
            // Here the message is one string resource with the title as its format argument, not
            // two parts joined with <br>.
            String message = getString(R.string.dialog_msg_miui_how_to_anti_killed_new, title);
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            // This guide has no custom title layout or binder; it uses a drawable icon loaded from
            // resources with the context.
            builder.icon = AppCompatResources.getDrawable(getContext(), R.drawable.img_miui_anti_kill);
            builder.titleMode = 2;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(message);
            // The null listener only dismisses the dialog; closing the host is left to onDismiss.
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog)
        {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // The null check covers a fragment that is already detached, where getActivity returns
            // null.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
