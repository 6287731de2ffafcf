/*
 * Supplies a ViewPager2 with two fragment pages, building a fresh chapter or bookmark fragment
 * whenever the pager asks for a position.
 */
package app.toc;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.navigation.BookmarkFragment;
import app.navigation.ChapterFragment;

/**
 * The two pages of the contents screen: the chapters (page 0) and the bookmarks (page 1).
 */
public final class TocPageSource extends FragmentStateAdapter {
    public final Context context;

    public TocPageSource(FragmentActivity activity) {
        super(activity);
        this.context = activity;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only 0 picks the chapters; every other position, including 1, gets the bookmark page.
        return position == 0 ? new ChapterFragment() : new BookmarkFragment();
    }

    @Override
    public int getItemCount() {
        // Fixed at two, so the pager only asks for positions 0 and 1.
        return 2;
    }
}
