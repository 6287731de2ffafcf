package click;

import android.view.View;

import app.device.DeviceUtils;
import docreader.lib.main.ui.activity.OnceSaleActivity;

/**
 * Click listeners of the once-sale screen; kind says which one. 15: "manage subscription" opens
 * the store's subscription page.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ClickHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 15) {
            DeviceUtils.openSubscriptionSettings((OnceSaleActivity) owner);
        }
    }
}
