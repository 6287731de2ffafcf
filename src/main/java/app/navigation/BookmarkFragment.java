/*
 * Shows the bookmarks of the document open in the host activity as a list, with an empty view when
 * there are none. onViewCreated builds the list and adapter, then asks the presenter to open
 * bookmarks for the host's file. showBookmarks diffs each incoming list against the adapter's
 * items. loadBookmarks asks again for the same file and relies on onViewCreated having set it.
 */
package app.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import docreader.lib.epub.ui.presenter.BookmarkPresenter;

import app.contract.BookmarkPresenterContract;
import app.contract.BookmarkView;
import app.contract.DocumentHost;

import app.model2.EntryKey;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

import app.common.ThLogger;

import mvp.BindPresenter;

import presenterfragment.PresenterFragment;

import dp.BaseActivity;

import app.toc.TocView;

@BindPresenter(BookmarkPresenter.class)
public class BookmarkFragment extends PresenterFragment<BookmarkPresenterContract> implements BookmarkView {

    public static final int defaultPosition = 0;
    public TocView adapter;
    public View emptyView;
    /**
     * Set only when the host is a DocumentHost, and read again by loadBookmarks.
     */
    public File file;

    static {
        ThLogger.forClass(BookmarkFragment.class);
    }

    @Override
    public final void showBookmarks(List<EntryKey> list) {
        // Lists that arrive before onViewCreated has built the adapter are dropped.
        if (adapter == null) {
            return;
        }
        // The diff must be computed while the adapter still holds the old items, so the copy is
        // taken and the diff run before oldList is replaced in place.
        ArrayList<EntryKey> newList = new ArrayList<>(list);
        ArrayList<EntryKey> oldList = adapter.items;
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new TocView.DiffCallback(oldList, newList));
        oldList.clear();
        oldList.addAll(list);
        // Dispatching after the swap updates only the changed rows; for example, if the callback
        // treats A and B as distinct items, going from [A,B] to [B] dispatches one removal at
        // position 0.
        diffResult.dispatchUpdatesTo(adapter);
        if (list.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bookmark, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();
        // Without an activity no adapter is built, so later calls to showBookmarks return early.
        if (activity == null) {
            return;
        }

        RecyclerView recyclerView = view.findViewById(R.id.rv_apps);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TocView(view.getContext());
        adapter.listener = new BookmarkItemListener(this);
        recyclerView.setAdapter(adapter);

        emptyView = view.findViewById(R.id.rl_empty);
        // Bookmarks are requested only when the host exposes a path and that file exists;
        // otherwise the empty view is shown at once.
        if (activity instanceof DocumentHost) {
            DocumentHost host = (DocumentHost) activity;
            String path = host.getPath();
            file = new File(path);
            if (file.exists()) {
                getPresenter().openBookmarks(file);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void loadBookmarks() {
        if (file.exists()) {
            getPresenter().openBookmarks(file);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
