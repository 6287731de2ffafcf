package app.fade;

import android.view.View;

/**
 * A view whose background colour is faded in by an animation (see RoundCornerAnimationListener):
 * the colour keeps its RGB while the animation sets its alpha.
 */
public final class BackgroundFader {
    public final View view;
    public final int color;

    public BackgroundFader(View view, int color) {
        this.view = view;
        this.color = color;
    }
}
