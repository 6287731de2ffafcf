/*
 * Routes item actions from the all-files list adapter back to its AllFilesListFragment. A long
 * press starts selection for the fragment's file type, a tap opens the file's path in the viewer,
 * the menu button shows the options bottom sheet, and position changes scroll the fragment's list.
 */
package app.files;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.files2.FileUtils;
import app.list3.FileListAdapter;

import docreader.lib.main.ui.activity.MainActivity;
import docreader.lib.main.ui.activity.SelectActivity;
import docreader.lib.model.DocumentModel;

public final class AllFilesListener implements FileListAdapter.ItemActionListener {
    public final AllFilesListFragment fragment;

    public AllFilesListener(AllFilesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(DocumentModel model) {
        SelectActivity.startSelect(fragment.getActivity(), fragment.fileType, model);
    }

    @Override
    public void onItemClick(DocumentModel model) {
        FileUtils.openInViewer(fragment.getActivity(), model.path);
    }

    @Override
    public void onMenuClick(DocumentModel model) {
        MainActivity.OptionsDialog dialog = new MainActivity.OptionsDialog();
        Bundle args = new Bundle();
        // The document is stored under "model"; unlike HomeFilesListener, no "tag" entry is added.
        args.putParcelable("model", model);
        dialog.setArguments(args);
        dialog.showDialog(fragment.getActivity(), "OperateBottomSheet");
    }

    @Override
    public void onFileMissing() {
        // Only logs the fragment's file type; nothing is removed from or refreshed in the list.
        AllFilesListFragment.logger.error("onFileNotFound in HomeFilesFragment " + fragment.fileType, null);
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
