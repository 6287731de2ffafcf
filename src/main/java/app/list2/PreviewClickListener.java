/*
 * Routes taps on two kinds of views through one listener, chosen by kind. Kind 0 serves a preview
 * page's close button: it reaches the preview activity through the adapter's listener. If the user
 * is licensed, it hides the watermark on every page; otherwise it opens the upgrade screen. Any
 * other kind treats target as a HomeTabTitleAdapter and moves that adapter's fragment pager to
 * position.
 */
package app.list2;

import android.content.Intent;
import android.view.View;

import app.core3.LicenseStatusReceiver;
import app.files.HomeTabTitleAdapter;

import docreader.lib.convert.ui.activity.PDFPreviewActivity;
import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;

public final class PreviewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final int position;

    public PreviewClickListener(Object target, int position, int type) {
        this.kind = type;
        this.target = target;
        this.position = position;

    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                PreviewPageAdapter adapter = (PreviewPageAdapter) this.target;
                PreviewPageAdapter.PageListener pageListener = adapter.listener;
                if (pageListener != null) {
                    // The listener must be a c_2 whose b_3 holds the PDFPreviewActivity; any other
                    // listener fails this cast with a ClassCastException.
                    PDFPreviewActivity activity = (PDFPreviewActivity) ((cn.hutool.core.bean.copier.c_2) pageListener).b_3;
                    if (LicenseStatusReceiver.isLicensed()) {
                        // Clearing the flag and then rebinding every row makes each page reload,
                        // so its watermark is hidden once its image is ready.
                        activity.pageAdapter.showWatermark = false;
                        activity.pageAdapter.notifyDataSetChanged();
                    } else {
                        // Unlicensed users get the upgrade screen, tagged with the scene extra;
                        // its result comes back to the activity under request code 1026.
                        Intent intent = new Intent(activity, AppLicenseUpgradeActivity.class);
                        intent.putExtra("purchase_scene", "RemoveWaterMarkButton");
                        activity.startActivityForResult(intent, 1026);
                    }
                }
                break;
            default:
            ((HomeTabTitleAdapter) this.target).fragment.viewPager.setCurrentItem(position);
        }
    }
}
