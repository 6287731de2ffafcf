/*
 * Shows a guide explaining how to grant a permission or turn on a setting. showGuide builds the
 * intent with a numeric guide type and starts it after a delay. onCreate turns that type into a
 * formatted message, or uses a raw "Message" extra when no type is given, and puts the result into
 * CommonGuideBottomDialogView. The back key is swallowed while the activity lives, so the user
 * leaves through the primary button.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.core3.AdConsentHelper;
import app.permission.RomAdapterProvider;

import com.welvelix.common.permissionguide.view.CommonGuideBottomDialogView;

import ads2.DispatchTask;

import pdf.reader.editor.office.R;

public class CommonGuideDialogActivity extends AppCompatActivity {

    /**
     * Enabled from construction (super(true)), so it takes over the back key as soon as it is
     * registered.
     */
    public static final class BackPressCallback extends OnBackPressedCallback {
        public BackPressCallback() {
            super(true);
        }

        @Override
        public void handleOnBackPressed() {
            // 引导类 Dialog 在可见的时候不能点击返回键后退，所以在 callback 的 handleOnBackPressed 处为空
        }
    }

    /**
     * Returns at once. The intent is started (DispatchTask kind 6) on the main thread 500 ms later, so it may
     * run after the caller has moved on.
     */
    public static void showGuide(int type, Context context) {
        final Intent intent = new Intent(context, CommonGuideDialogActivity.class);
        // if context is non activity, add Intent.FLAG_ACTIVITY_NEW_TASK flag
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("SayWhat", type);
        // -1 means no custom layout; onCreate passes it to inflateLayout unchanged.
        intent.putExtra("LayoutResId", -1);

        // Posting to a main-looper Handler lets showGuide be called from any thread; the context
        // passed in stays referenced until the task runs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new DispatchTask(6, intent, context), 500);
    }

    @Override
    public final void finish() {
        super.finish();

        // Must follow super.finish() so that the 0,0 pair replaces the close animation for this
        // finish.
        overridePendingTransition(0,0);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fades the guide in while giving the previous activity no exit animation.
        overridePendingTransition(R.anim.guide_dialog_fade_in, 0);
        setContentView(R.layout.activity_common_guide_dialog);

        CommonGuideBottomDialogView bottomDialogView = findViewById(R.id.v_common_guide_bottom_dialog);
        // The primary button simply finishes the activity; the back key is blocked further down.
        bottomDialogView.setOnPrimaryButtonClicked(v -> finish());
        // A missing "SayWhat" extra reads as -1 and so takes the message-only branch below.
        final int guideType = getIntent().getIntExtra("SayWhat", -1);
        final int layoutResId = getIntent().getIntExtra("LayoutResId", -1);
        // Negative type: the caller supplied the text itself in "Message".
        if (guideType < 0) {
            String message = getIntent().getStringExtra("Message");
            if (TextUtils.isEmpty(message)) {
                // With no type and no text there is nothing to show, so the activity closes at
                // once.
                finish();
            } else {
                View layout = bottomDialogView.inflateLayout(layoutResId);
                bottomDialogView.setContent(layout, message);
            }
        } else {
            // The config must be a PermissionSlideContent or this cast throws; its title is the
            // format argument for most messages below.
            final AdConsentHelper.PermissionSlideContent requireConfig =
                    (AdConsentHelper.PermissionSlideContent) RomAdapterProvider.getInstance().requireConfig();
            String title = requireConfig.getTitle();

            // Inflated once before the switch; a null result lets some cases substitute their own
            // guide layout.
            View layout = bottomDialogView.inflateLayout(layoutResId);
            String message;
            // Guide types are passed in the "SayWhat" extra
            switch (guideType) {
                case 0: {
                    message = bottomDialogView.getString(R.string.th_dialog_msg_bind_notification, title);
                    break;
                }
                // These five types share one message, and the layout is replaced only when
                // inflateLayout returned null. For example, showGuide(3, ctx) passes LayoutResId
                // -1, and if that yields no view, the find-and-enable guide layout is used.
                case 1:
                case 3:
                case 16:
                case 18:
                case 129: {
                    message = bottomDialogView.getString(R.string.dialog_msg_find_and_enable, title);
                    layout = layout != null ? layout : LayoutInflater.from(bottomDialogView.getContext()).inflate(R.layout.view_find_app_and_enable_guide, null);
                    break;
                }
                case 2: {
                    // The autostart label is itself a string resource, so both parts follow the
                    // device language.
                    message = bottomDialogView.getString(R.string.dialog_msg_how_to_enable_auto_start, bottomDialogView.getString(R.string.autostart));
                    break;
                }
                case 4: {
                    message = bottomDialogView.getString(R.string.dialog_msg_single_option_enable);
                    break;
                }
                case 80: {
                    message = bottomDialogView.getString(R.string.dialog_msg_samsung_s8_how_to_enable_background_running, title);
                    break;
                }
                case 81: {
                    message = bottomDialogView.getString(R.string.dialog_msg_samsung_other_how_to_enable_background_running, title);
                    break;
                }
                case 128: {
                    message = bottomDialogView.getString(R.string.dialog_msg_oneplus_how_to_allow_background_running, title);
                    break;
                }
                case 17: {
                    message = bottomDialogView.getString(R.string.dialog_msg_find_and_disable, title);
                    break;
                }
                case 19: {
                    message = bottomDialogView.getString(R.string.dialog_msg_huawei_how_to_enable_camera);
                    break;
                }
                // Types 20 and 21 map to the same message.
                case 20:
                case 21: {
                    message = bottomDialogView.getString(R.string.dialog_msg_huawei_how_to_allow_background_running_and_auto_start, title);
                    break;
                }
                case 32: {
                    message = bottomDialogView.getString(R.string.dialog_msg_miui_how_to_allow_float_window);
                    break;
                }
                case 33: {
                    message = bottomDialogView.getString(R.string.dialog_msg_miui_how_to_allow_float_window_on_lock_screen);
                    break;
                }
                case 34: {
                    // Types 34, 35 and 38 share one template and differ only in the permission
                    // name inserted into it.
                    message = bottomDialogView.getString(R.string.dialog_msg_miui_how_to_allow_enable_permission,
                        bottomDialogView.getString(R.string.permission_item_background_start));
                    break;
                }
                case 35: {
                    message = bottomDialogView.getString(R.string.dialog_msg_miui_how_to_allow_enable_permission, bottomDialogView.getString(R.string.create_shortcut));
                    break;
                }
                case 36: {
                    message = bottomDialogView.getString(R.string.dialog_msg_find_and_enable, bottomDialogView.getString(R.string.floating_notification));
                    break;
                }
                case 37: {
                    message = bottomDialogView.getString(R.string.dialog_msg_tap_and_tap, bottomDialogView.getString(R.string.power_strategy), bottomDialogView.getString(R.string.no_limit));
                    break;
                }
                case 38: {
                    message = bottomDialogView.getString(R.string.dialog_msg_miui_how_to_allow_enable_permission, bottomDialogView.getString(R.string.permission_item_notification_in_lock));
                    break;
                }
                case 39: {
                    message = bottomDialogView.getString(R.string.dialog_msg_miui_how_to_ignore_battery_optimization);
                    // Like types 1, 3, 16, 18 and 129, this type falls back to its own layout when
                    // none was inflated.
                    layout = layout != null ? layout : LayoutInflater.from(bottomDialogView.getContext()).inflate(R.layout.view_miui_ignore_battery_guide, null);
                    break;
                }
                case 48: {
                    message = bottomDialogView.getString(R.string.dialog_msg_oppo_how_to_allow_float_window, title);
                    break;
                }
                case 49: {
                    message = bottomDialogView.getString(R.string.dialog_msg_oppo_how_to_enable_auto_start, title);
                    break;
                }
                case 50: {
                    message = bottomDialogView.getString(R.string.dialog_msg_oppo_how_to_enable_call, title);
                    break;
                }
                case 64: {
                    message = bottomDialogView.getString(R.string.dialog_msg_vivo_how_to_allow_float_window, title);
                    break;
                }
                case 65: {
                    message = bottomDialogView.getString(R.string.dialog_msg_vivo_how_to_enable_auto_start, title);
                    break;
                }
                case 66: {
                    message = bottomDialogView.getString(R.string.dialog_msg_vivo_how_to_allow_float_window_on_lock_screen, title);
                    break;
                }
                // Unknown types still reach setContent with an empty message; they do not finish
                // the activity.
                default:
                    message = "";
                    break;
            }

            bottomDialogView.setContent(layout, message);
        }

        // Registered with this activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed; it is registered even when finish() was
        // already called above.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback());
    }
}
