/*
 * Lists the chapters of the document open in the host activity and highlights the page the host
 * reports as current. onViewCreated builds the list and adapter, records the current page and asks
 * the presenter to load chapters. showChapters then replaces the adapter's items and marks that
 * page as selected.
 */
package app.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import docreader.lib.epub.ui.presenter.ChapterPresenter;

import app.contract.ChapterPresenterContract;
import app.contract.ChapterView;
import app.contract.DocumentHost;

import app.model2.LabelInfo;

import java.util.ArrayList;
import java.util.List;

import pdf.reader.editor.office.R;

import app.common.ThLogger;

import mvp.BindPresenter;

import presenterfragment.PresenterFragment;

import dp.BaseActivity;

import app.adapter.ChapterAdapter;

@BindPresenter(ChapterPresenter.class)
public class ChapterFragment extends PresenterFragment<ChapterPresenterContract> implements ChapterView {

    public static final int defaultPosition = 0;
    public View emptyView;
    public ChapterAdapter adapter;
    /**
     * Copied from the host in onViewCreated and given to the adapter as the selected page on each
     * showChapters call; stays 0 without a DocumentHost.
     */
    public int currentPage;

    static {
        String tag = ThLogger.defaultTag;
    }

    @Override
    public final void showChapters(List<LabelInfo> list) {
        // Chapters that arrive before the adapter exists are ignored.
        if (adapter == null) {
            return;
        }
        int oldPosition = currentPage;
        ArrayList<LabelInfo> items = adapter.items;
        // The adapter's own list is cleared and refilled in place and the whole list is redrawn,
        // with no diff as the bookmark list uses.
        items.clear();
        items.addAll(list);
        adapter.selectedPage = oldPosition;
        adapter.notifyDataSetChanged();
        if (list.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chapters, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }

        RecyclerView recyclerView = view.findViewById(R.id.rv_apps);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChapterAdapter(getActivity());
        adapter.listener = new cn.hutool.core.bean.copier.c_2(this, 19);
        recyclerView.setAdapter(adapter);

        emptyView = view.findViewById(R.id.rl_empty);
        // A host that is not a DocumentHost leaves currentPage at 0 and shows the empty view
        // first.
        if (activity instanceof DocumentHost) {
            DocumentHost host = (DocumentHost) activity;
            this.currentPage = host.getCurrentPage();
            host.getPage();
            getPresenter().loadChapters();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // This request runs for every host type, so a host that is not a DocumentHost still asks
        // the presenter for chapters.
        getPresenter().loadChapters();
    }
}
