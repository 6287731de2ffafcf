/*
 * Feeds a ViewPager2 with one AllFilesListFragment per key in FILE_TYPES. createFragment passes
 * the key as the "file_type" argument and registers this adapter as the fragment's listener.
 * findFragment later locates an existing page by searching the fragment manager for a matching
 * fileType, restoring the listener if it is missing. Its switch repeats the FILE_TYPES order and
 * must stay in step with it.
 */
package app.list3;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.files.AllFilesListFragment;
import app.common.ThLogger;

import java.util.List;
import java.util.Objects;

public final class FileTypeAdapter extends FragmentStateAdapter implements AllFilesListFragment.ContentListener {

    // 各文件类型页面的 Key, 按页面顺序排列
    public static final String[] FILE_TYPES;

    static {
        String defaultTag = ThLogger.defaultTag;
        FILE_TYPES = new String[]{"all", "pdf", "doc", "xls", "ppt", "epub"};
    }

    public interface PagerHost {
    }

    public final FragmentManager fragmentManager;
    public PagerHost host;

    public FileTypeAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.fragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // position must lie within FILE_TYPES, which also fixes getItemCount at six pages.
        String type = FILE_TYPES[position];
        AllFilesListFragment fragment = new AllFilesListFragment();
        Bundle args = new Bundle();
        args.putString("file_type", type);
        fragment.setArguments(args);
        fragment.listener = this;
        return fragment;
    }

    @Override
    public int getItemCount() {
        return FILE_TYPES.length;
    }

    /**
     * Maps the index to its type key, treating any other index as "all", then returns the first
     * AllFilesListFragment with that fileType, or null if the manager holds none.
     */
    public AllFilesListFragment findFragment(int i) {
        String type = "all";
        switch (i) {
            case 0:
                type = "all";
                break;
            case 1:
                type = "pdf";
                break;
            case 2:
                type = "doc";
                break;
            case 3:
                type = "xls";
                break;
            case 4:
                type = "ppt";
                break;
            case 5:
                type = "epub";
                break;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment f : fragments) {
            if (!(f instanceof AllFilesListFragment)) continue;

            AllFilesListFragment frg = (AllFilesListFragment) f;

            if (!Objects.equals(frg.fileType, type)) continue;

            // Reattaches this adapter when a found fragment has no listener.
            if (frg.listener == null) {
                frg.listener = this;
            }

            return frg;
        }
        return null;
    }
}
