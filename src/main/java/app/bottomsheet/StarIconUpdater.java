/*
 * Runnable that applies a favorite lookup result to the menu. It sets the starred or unstarred
 * drawable on the icon and shows or hides the remove-from-recent row under the root view. Because
 * it touches views, StarStatusUpdater posts it to the dialog's mainHandler rather than running it
 * directly.
 */
package app.bottomsheet;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import compat.ColorCompat;

import pdf.reader.editor.office.R;

public final class StarIconUpdater implements Runnable {
    public final FragmentActivity fragment;
    public final ImageView starIcon;
    public final boolean showRemove;
    public final View rootView;
    public final boolean starred;

    public StarIconUpdater(ImageView imageView, boolean isStarred, FragmentActivity fragment, View view, boolean showRemoveFromRecent) {
        starIcon = imageView;
        starred = isStarred;
        this.fragment = fragment;
        rootView = view;
        showRemove = showRemoveFromRecent;
    }

    @Override
    public final void run() {
        int targetId = MainMenuDialog.KIND;
        boolean isFavorite = this.starred;
        FragmentActivity fragment = this.fragment;
        Drawable starDrawable = isFavorite ? ColorCompat.getDrawable(fragment, R.drawable.ic_vector_starred) : ColorCompat.getDrawable(fragment, R.drawable.ic_vector_unstarred);
        starIcon.setImageDrawable(starDrawable);
        View findViewById = rootView.findViewById(R.id.ll_remove_from_recent);
        // The row is visible only when the caller found the file among recent documents and the
        // menu was opened with the source "recent".
        findViewById.setVisibility(showRemove ? View.VISIBLE : View.GONE);
    }
}
