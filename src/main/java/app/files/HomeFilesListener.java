/*
 * Routes item actions from a home list page's adapter back to its HomeFilesListFragment, passing
 * the fragment's tag where the all-files version passes the file type. A long press opens
 * selection, a tap opens the file in the viewer, the menu shows the options sheet, and position
 * changes scroll the list.
 */
package app.files;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.files2.FileUtils;
import app.list3.FileListAdapter;

import docreader.lib.main.ui.activity.MainActivity;
import docreader.lib.main.ui.activity.SelectActivity;
import docreader.lib.model.DocumentModel;

public final class HomeFilesListener implements FileListAdapter.ItemActionListener {
    public final HomeFilesListFragment fragment;

    public HomeFilesListener(HomeFilesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(DocumentModel model) {
        SelectActivity.startSelect(fragment.getActivity(), fragment.tag, model);
    }

    @Override
    public void onItemClick(DocumentModel model) {
        FileUtils.openInViewer(fragment.getActivity(), model.path);
    }

    @Override
    public void onMenuClick(DocumentModel model) {
        String tag = fragment.tag;
        MainActivity.OptionsDialog dialog = new MainActivity.OptionsDialog();
        Bundle args = new Bundle();
        args.putParcelable("model", model);
        // Adds the page tag next to the document, so the sheet's arguments carry both "model" and
        // "tag".
        args.putString("tag", tag);
        dialog.setArguments(args);
        dialog.showDialog(fragment.getActivity(), "OperateBottomSheet");
    }

    @Override
    public void onFileMissing() {
        // Only logs the page tag; the list itself is not changed here.
        HomeFilesListFragment.logger.error("onFileNotFound in HomeFilesFragment " + fragment.tag, null);
    }

    @Override
    public void onPositionChanged(int position) {
        // The field is null before the fragment's onViewCreated runs, so early position changes
        // are ignored.
        RecyclerView recyclerView = fragment.recyclerView;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }
}
