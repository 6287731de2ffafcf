/*
 * Overlay activity that shows a non-cancelable how-to dialog whose text comes from string
 * resources. The dialog uses a custom title layout bound to the RomAdapterProvider config, a
 * two-part HTML message and a "got it" button. It finishes its host activity when dismissed.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import app.activity.OverlayActivity;
import rom.RomConfig;
import app.permission.RomAdapterProvider;

import com.welvelix.common.ui.dialog.ThDialogFragment;

import pdf.reader.editor.office.R;

public class HuaweiAntiKilledGuideDialogActivity extends OverlayActivity {

    public static class AntiKilledGuideDialogFragment extends ThDialogFragment {

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final RomConfig config = RomAdapterProvider.getInstance().requireConfig();

            String msg = getString(R.string.dialog_msg_huawei_how_to_anti_killed_1);
            // The "<br>" only works because the combined text is parsed with Html.fromHtml below,
            // which turns it into a line break between the two parts.
            msg += "<br>" + getString(R.string.dialog_msg_huawei_how_to_anti_killed_2);

            ThDialogFragment.Builder builder = new ThDialogFragment.Builder(getContext());
            cn.hutool.core.bean.copier.c_2 titleViewBinder = new cn.hutool.core.bean.copier.c_2(config, 15);
            builder.titleLayoutResId = R.layout.dialog_title_anti_killed_huawei;
            builder.titleViewBinder = titleViewBinder;
            builder.titleMode = 2;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(msg);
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
        AntiKilledGuideDialogFragment howToDo = new AntiKilledGuideDialogFragment();
        // Back presses and outside taps cannot dismiss the dialog, so its button is the way out;
        // that dismissal then finishes the activity.
        howToDo.setCancelable(false);
        howToDo.showDialog(this, "HowToDoDialogFragment");
    }
}
