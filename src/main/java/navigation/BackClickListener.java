package navigation;

import android.app.Activity;
import android.view.View;

/**
 * Title bar back button; kind says whose. 18: the developer screen, which it closes.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public BackClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 18) {
            activity.finish();
        }
    }
}
