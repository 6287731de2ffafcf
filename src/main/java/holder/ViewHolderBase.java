package holder;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Told when a screen's app bar scrolls; subclasses hold the screen it belongs to.
 */
public abstract class ViewHolderBase implements AppBarLayout.OnOffsetChangedListener {

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }
}
