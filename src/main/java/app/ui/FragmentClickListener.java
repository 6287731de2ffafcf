/*
 * Handles clicks that need both a target object and one extra argument: the constructor stores a
 * kind, a target and an argument, and onClick switches on kind and casts both. Kinds 1 to 3 open a
 * search result, clear a search field or return a table-of-contents jump, and any other kind runs
 * the home-tab split action.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.analytics.AnalyticsManager;
import dp.BaseActivity;
import app.common.ThLogger;
import app.common.AppLogger;
import app.files.HomeTabFragment;
import app.files2.FileUtils;
import app.helpers.ExtractorProvider;
import app.list3.FileListAdapter3;
import app.model2.EntryKey;
import app.navigation.BookmarkItemListener;
import app.toc.TocView;

import docreader.lib.main.ui.activity.RequestStoragePermissionActivity;
import docreader.lib.main.ui.activity.SearchFileListener;
import docreader.lib.model.DocumentModel;
import docreader.lib.split.ui.activity.SplitMainActivity;

public final class FragmentClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;
    public final Object argument;

    /**
     * The argument order is kind, target, argument, unlike ActionClickListener.
     */
    public FragmentClickListener(int kind, Object obj, Object obj2) {
        this.kind = kind;
        target = obj;
        argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                FileListAdapter3 m = (FileListAdapter3) target;
                DocumentModel model = (DocumentModel) argument;
                FileListAdapter3.MenuListener ml = m.menuListener;
                if (ml != null) {
                    // Opens the document path using the activity of the menu listener, which must
                    // be a SearchFileListener; with no listener, nothing happens.
                    FileUtils.openInViewer(((SearchFileListener) ml).activity, model.path);
                }
                break;
            case 1:
                TitleBar bar = (TitleBar) target;
                TitleBar.SearchViews views = (TitleBar.SearchViews) argument;
                bar.getClass();
                // Clearing the search text is the whole action.
                views.searchEditText.setText(null);
                break;
            case 2:
                TocView tocView = (TocView) target;
                EntryKey entry = (EntryKey) argument;
                TocView.JumpListener listener = tocView.listener;
                // With no jump listener attached, the click does nothing and no event is sent.
                if (listener == null) return;
                BookmarkItemListener itemListener = (BookmarkItemListener) listener;
                AnalyticsManager.getInstance().sendEvent("CLK_JumpToBookmark", null);
                Activity activity = (BaseActivity) itemListener.fragment.getActivity();
                if (activity != null) {
                    // Hand the chosen chapter and position back to the reader
                    Intent intent = new Intent();
                    // The entry's size field carries the chapter and its position field carries
                    // the position within it.
                    intent.putExtra("toc_jump_chapter", entry.size);
                    intent.putExtra("toc_jump_pos", entry.position);
                    // The activity returns RESULT_OK with the jump target and then finishes,
                    // handing the jump back to whatever started it.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            default:
                HomeTabFragment fragment = (HomeTabFragment) target;
                BaseActivity baseActivity = (BaseActivity) argument;
                AppLogger log = HomeTabFragment.LOG;
                fragment.getClass();
                // Without storage permission the permission screen opens instead, and
                // SplitMainActivity opens only once permission has been granted.
                if (!FileUtils.hasStoragePermission(baseActivity)) {
                    RequestStoragePermissionActivity.start(baseActivity);
                } else {
                    Activity host = fragment.getActivity();
                    host.startActivity(new Intent(host, SplitMainActivity.class));
                    AnalyticsManager.getInstance().sendEvent(
                            "CLK_SplitPDF",
                            ExtractorProvider.buildEntry("tab", "Home").map);
                }
        }
    }
}
