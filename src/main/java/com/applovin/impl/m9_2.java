package com.applovin.impl;

import android.view.View;
import android.view.ViewGroup;

import com.adtiny.core.b;

import app.nativead.NativeAdLayouts;
import app.bottomsheet.RecycleBinDialog;

/**
 * Told when the recycle bin dialog's native ad presenter holds an ad: the placeholder gives way to the ad
 * container, which the ad is rendered into.
 */
public final class m9_2 implements b.AdCallback {
    public final RecycleBinDialog<?> dialog;
    public final View placeholder;
    public final ViewGroup container;

    public m9_2(RecycleBinDialog<?> dialog, View placeholder, ViewGroup container) {
        this.dialog = dialog;
        this.placeholder = placeholder;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded() {
        // A load that completes after the dialog is gone is ignored.
        if (dialog.getActivity() == null || dialog.getActivity().isFinishing() || dialog.adHandle == null) {
            return;
        }
        placeholder.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        dialog.adHandle.b(container, NativeAdLayouts.createDefault(), "N_BottomSheetDialog", null);
    }
}
