/*
 * Full-screen guide telling the user how to enable a setting. onCreate fills its views from intent
 * extras (icon flag, HTML message, tap label) and plays a Lottie animation, which onDestroy
 * cancels. Window transitions are turned off on open and close.
 */
package com.welvelix.common.permissionguide.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.activity.InitActivity;
import androidx.core.content.ContextCompat;
import app.core3.AdConsentHelper;
import app.permission.RomAdapterProvider;

import pdf.reader.editor.office.R;

public class CommonAnimGuideEnableDialogActivity extends InitActivity {

    public LottieAnimationView animationView;

    @Override
    public final void finish() {
        super.finish();

        // overridePendingTransition has to come right after finish() to replace the exit
        // animation; 0,0 makes the activity vanish without one.
        overridePendingTransition(0,0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_anim_guide_enable);
        animationView = findViewById(R.id.lottie_animation);

        final boolean shouldShowAppIcon = getIntent().getBooleanExtra("ShouldShowAppIcon", false);
        String message = getIntent().getStringExtra("Message");
        String tap = getIntent().getStringExtra("TapOneWord");

        findViewById(R.id.btn_got_it).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 9));

        ImageView ivIcon = findViewById(R.id.iv_icon);
        TextView textView = findViewById(R.id.tv_desc);
        TextView tvAllow = findViewById(R.id.tv_tap_two);
        if (!shouldShowAppIcon) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            // The app icon is loaded through the context held by the RomAdapterProvider config,
            // which must be a PermissionSlideContent or this cast throws.
            ivIcon.setImageDrawable(ContextCompat.getDrawable(((AdConsentHelper.PermissionSlideContent) RomAdapterProvider.getInstance()
                    .requireConfig()).context, R.drawable.ic_launcher_big));
        }
        // An empty or missing message keeps the layout's own text in tv_desc.
        if (!TextUtils.isEmpty(message)) {
            textView.setText(Html.fromHtml(message));
        }
        tvAllow.setText(tap);

        animationView.playAnimation();
    }

    @Override
    public final void onDestroy() {
        // The field is null if onCreate stopped before assigning it, so this check avoids a
        // NullPointerException.
        if (animationView != null) {
            animationView.cancelAnimation();
        }

        super.onDestroy();
    }
}
