package app.screen;

import android.view.View;
import android.view.ViewGroup;

import com.adtiny.core.b;

import app.nativead.NativeAdLayouts;
import dp.BaseMainActivity;

/**
 * Told when a screen's native ad presenter holds an ad; kind 7 is the exit reminder dialog: its
 * placeholder gives way to the ad container, which the ad is rendered into.
 */
public final class NativeAdCallback implements b.AdCallback {
    public final int kind;
    public final Object target;
    public final Object placeholder;
    public final Object container;

    public NativeAdCallback(int kind, Object target, Object placeholder, Object container) {
        this.kind = kind;
        this.target = target;
        this.placeholder = placeholder;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded() {
        if (kind != 7) return;
        BaseMainActivity.ExitReminderDialog dialog = (BaseMainActivity.ExitReminderDialog) target;
        // A load that completes after the dialog is gone is ignored.
        if (dialog.getActivity() == null || dialog.getActivity().isFinishing() || dialog.nativeAdHandle == null) return;
        ViewGroup adContainer = (ViewGroup) container;
        ((View) placeholder).setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        dialog.nativeAdHandle.b(adContainer, NativeAdLayouts.createDefault(), "N_AppExitDialog", null);
    }
}
