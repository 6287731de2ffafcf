/*
 * Shows a non-cancelable guide dialog over an OverlayActivity that explains how to keep the app
 * from being killed on this ROM, and finishes the host activity when the dialog closes.
 * initContent creates the fragment and shows it. onCreateDialog reads the ROM config from
 * RomAdapterProvider and casts it to PermissionSlideContent to get its title. If the config is any
 * other type, the cast throws ClassCastException.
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

import cn.hutool.core.map.y_2;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import pdf.reader.editor.office.R;

/**
 * 介绍如何解除魅族ROM杀进程功能的对话框
 */
public class MeizuAntiKilledGuideDialogActivity extends OverlayActivity {

    @Override
    public final void initContent()
    {
        MeizuAntiKilledDialog guideDialogFragment = new MeizuAntiKilledDialog();
        // Back presses and outside taps can't close it, so the positive button is the only way
        // out, and that path ends in onDismiss.
        guideDialogFragment.setCancelable(false);
        guideDialogFragment.showDialog(this, "HowToDoDialogFragment");
    }

    public static class MeizuAntiKilledDialog extends ThinkDialogFragment {

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState)
        {
            RomConfig config = RomAdapterProvider.getInstance().requireConfig();
            AdConsentHelper.PermissionSlideContent slideContent = (AdConsentHelper.PermissionSlideContent) config;
            String title = slideContent.getTitle();

            // Both parts take the ROM title as their format argument, and the <br> becomes a line
            // break when Html.fromHtml parses the joined string.
            String message = getString(R.string.dialog_msg_meizu_how_to_anti_killed_1, title) + "<br>" + getString(R.string.dialog_msg_meizu_how_to_anti_killed_2, title);
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            y_2 customViewHandler = new y_2(slideContent, 16);
            builder.titleLayoutResId = R.layout.dialog_title_anti_killed_meizu;
            builder.titleViewBinder = customViewHandler;
            builder.titleMode = 2;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(message);
            // The listener is null, so the button only dismisses the dialog and onDismiss does the
            // cleanup.
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog)
        {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // getActivity returns null once the fragment is detached, and then there is no host
            // left to finish.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
