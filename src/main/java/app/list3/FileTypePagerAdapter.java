/*
 * Two-page ViewPager2 adapter whose pages are HomeFilesListFragment instances, given the tags
 * "recent" and "favorite" through the "file_tag" argument. Each created fragment gets this adapter
 * as its listener. findFragment searches the activity's fragment manager for an existing page by
 * its tag field and sets the listener again on the match.
 */
package app.list3;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.files.HomeFilesListFragment;

import java.util.Objects;

public final class FileTypePagerAdapter extends FragmentStateAdapter implements HomeFilesListFragment.ContentListener {
    /**
     * Index order defines page order: position 0 is recent and position 1 is favorite.
     */
    public static final String[] tags = {"recent", "favorite"};
    public final FragmentManager fragmentManager;
    public PageListener listener;

    public FileTypePagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
        fragmentManager = activity.getSupportFragmentManager();
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        // position indexes tags, so it must be 0 or 1, in line with getItemCount.
        String fileTag = tags[position];
        HomeFilesListFragment fragment = new HomeFilesListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("file_tag", fileTag);
        fragment.setArguments(bundle);
        fragment.listener = this;
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return 2;
    }

    public final HomeFilesListFragment findFragment(int position) {
        // Any position other than 1 maps to "recent".
        var tag = (position == 1 ? "favorite" : "recent");
        var itr = fragmentManager.getFragments().iterator();
        HomeFilesListFragment fragment;
        Object object;
        // Walks the managed fragments until one is a HomeFilesListFragment with a matching tag
        // field, and returns null if the iterator runs out first.
        do {
            if (!itr.hasNext()) return null;
        } while (!((object = itr.next()) instanceof HomeFilesListFragment) ||
                !Objects.equals((fragment = (HomeFilesListFragment) object).tag, tag));
        fragment.listener = this;
        return fragment;
    }

    public interface PageListener {
    }
}
