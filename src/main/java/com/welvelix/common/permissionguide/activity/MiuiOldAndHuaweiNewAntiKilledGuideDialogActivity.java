/*
 * Shows a non-cancelable anti-kill guide dialog with an animated title and finishes the host
 * activity on dismiss. The fragment keeps public fields (animatedView, image, both animations,
 * animationStarter) that ShowThenDelayedStartListener and SlideUpAfterHideListener also read.
 * onStart posts animationStarter 2000 ms later, and that runnable starts slideDownAnimation on
 * animatedView. onStop cancels both the running animation and the pending post.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.activity.OverlayActivity;
import app.core3.AdConsentHelper;
import app.permission.RomAdapterProvider;
import rom.RomConfig;
import view.App_PermissionDialog_AutoLandingPoint;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import pdf.reader.editor.office.R;

public class MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity extends OverlayActivity {

    @Override
    public final void initContent()
    {
        MiuiOldAndHuaweiNewAntiKilledDialog guideDialogFragment = new MiuiOldAndHuaweiNewAntiKilledDialog();
        guideDialogFragment.setCancelable(false);
        guideDialogFragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class MiuiOldAndHuaweiNewAntiKilledDialog extends ThinkDialogFragment.ActivityDialogFragment<MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity> {

        /**
         * Target of every slide animation; onStart and onStop dereference it, so it must be set
         * before onStart runs.
         */
        public View animatedView;
        /**
         * The two listener classes toggle its visibility: it is shown after one animation ends and
         * set to GONE when another starts.
         */
        public ImageView image;

        /**
         * Both animations are loaded in onCreateDialog, so they are null until the dialog has been
         * created.
         */
        public Animation slideDownAnimation;
        public Animation slideUpAnimation;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState)
        {
            RomConfig config = RomAdapterProvider.getInstance().requireConfig();

            AdConsentHelper.PermissionSlideContent slideContent = (AdConsentHelper.PermissionSlideContent) config;
            String title = slideContent.getTitle();

            // Only the second part takes the ROM title as a format argument; the first resource is
            // used as is.
            String message = getString(R.string.dialog_msg_miui_how_to_anti_killed_1) + "<br>" + getString(R.string.dialog_msg_miui_how_to_anti_killed_2, title);

            // Both animations are loaded from resources and kept in fields so that the listener
            // classes can start them later.
            slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_down);
            slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_up);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            App_PermissionDialog_AutoLandingPoint customViewHandler = new App_PermissionDialog_AutoLandingPoint(6, this, slideContent);

            builder.titleLayoutResId = R.layout.dialog_title_anti_killed_miui;
            builder.titleViewBinder = customViewHandler;
            builder.titleMode = 2;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(message);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(DialogInterface dialog)
        {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final void onStart()
        {
            super.onStart();
            // The first slide-down starts 2 seconds after the fragment becomes visible.
            animatedView.postDelayed(animationStarter, 2000);
        }

        @Override
        public final void onStop()
        {
            // Clearing the animation and removing the runnable together means nothing is left
            // running or queued while the fragment is stopped. onStart posts the runnable again
            // when the fragment becomes visible.
            animatedView.clearAnimation();
            animatedView.removeCallbacks(animationStarter);
            super.onStop();
        }

        /**
         * One Runnable instance is kept so that removeCallbacks in onStop matches the same object
         * that onStart and ShowThenDelayedStartListener post.
         */
        public final Runnable animationStarter = new Runnable() {
            @Override
            public final void run()
            {
                animatedView.startAnimation(slideDownAnimation);
            }
        };
    }
}
