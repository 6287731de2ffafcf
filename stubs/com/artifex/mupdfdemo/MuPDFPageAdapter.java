// Stand-in for MuPDF's page adapter (com.artifex.mupdfdemo): gives the reader one PageView per
// page of the document and reports when a page has been drawn.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class MuPDFPageAdapter extends BaseAdapter {

    public interface PageLoadingListener {
        void onLoadComplete(int page);
    }

    private final Context mContext;
    private final MuSolvaLin mCore;
    private PageLoadingListener mLoadingListener;

    public MuPDFPageAdapter(Context context, MuSolvaLin core) {
        mContext = context;
        mCore = core;
    }

    public void setLoadingListener(PageLoadingListener listener) {
        mLoadingListener = listener;
    }

    /** Tells the adapter's listener that the page has been drawn. */
    public static void a(MuPDFPageAdapter adapter, int page) {
        if (adapter.mLoadingListener != null) {
            adapter.mLoadingListener.onLoadComplete(page);
        }
    }

    @Override
    public int getCount() {
        return mCore.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PageView pageView = convertView instanceof PageView ? (PageView) convertView : new PageView(mContext, mCore);
        pageView.setLoadingListener(page -> a(this, page));
        pageView.setPage(position, mCore.getPageSize(position));
        return pageView;
    }
}
