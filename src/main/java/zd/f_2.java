package zd;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import docreader.lib.reader.activity.OfficeViewerActivity;

/**
 * Click listener of several owners; the case id says whose.
 */
public final class f_2 implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public f_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 20: {
                // The office viewer's orientation button: landscape turns to portrait, anything
                // else to landscape.
                OfficeViewerActivity activity = (OfficeViewerActivity) owner;
                boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            }
            default:
                break;
        }
    }
}
