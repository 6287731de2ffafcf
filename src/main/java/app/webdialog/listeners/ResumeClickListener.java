package app.webdialog.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * The "resume" button of the paused-subscription dialogs (kind 1): opens the store's subscription
 * page, where the paused subscription for skuId is resumed. The host is the purchase screen or the
 * downgrade dialog.
 */
public final class ResumeClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object host;
    public final String skuId;

    public ResumeClickListener(int kind, Object host, String skuId) {
        this.kind = kind;
        this.host = host;
        this.skuId = skuId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
        }
    }
}
