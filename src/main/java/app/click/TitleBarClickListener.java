package app.click;

import android.view.View;

import docreader.lib.main.ui.activity.ChooseLanguageActivity;

/**
 * Title bar button listener; kind says whose. 12: the back button of the language picker closes it.
 */
public final class TitleBarClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public TitleBarClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 12) {
            ((ChooseLanguageActivity) owner).finish();
        }
    }
}
