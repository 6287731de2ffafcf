/*
 * Inflates the permission guide layout into itself and keeps references to its intro and grant
 * panels, the toggle, ripple and hand image views, and the display density. The ready flag is set
 * only after every lookup in the constructor has run, and animatorSet is left null here.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pdf.reader.editor.office.R;

public class RuntimePermissionGuideView extends RelativeLayout {
    public View grantView;
    public ToggleView toggleView;
    public RippleView rippleView;
    public ImageView handView;
    public View introView;
    public AnimatorSet animatorSet;
    public float density;
    public boolean ready;

    public RuntimePermissionGuideView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_runtime_permissions_guide, this);
        introView = findViewById(R.id.v_permission_intro);
        grantView = findViewById(R.id.v_grant_permission);
        // These casts require the layout to hold a ToggleView and a RippleView under these ids; a
        // view of another type makes construction throw ClassCastException.
        toggleView = (ToggleView) findViewById(R.id.toggle_permission);
        rippleView = (RippleView) findViewById(R.id.ripple_desc_permission);
        handView = (ImageView) findViewById(R.id.iv_hand);
        density = getResources().getDisplayMetrics().density;
        ready = true;
    }
}
