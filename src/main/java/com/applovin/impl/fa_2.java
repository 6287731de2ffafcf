package com.applovin.impl;

import android.view.View;

/**
 * A file row's favourite star, set on the main thread once the background check is done; the case
 * id says which list's row.
 */
public final class fa_2 implements Runnable {
    public final int kind;
    public final Object holder;
    public final boolean checked;

    public fa_2(int kind, Object holder, boolean checked) {
        this.kind = kind;
        this.holder = holder;
        this.checked = checked;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((docreader.filelist.FileListAdapter.FileViewHolder) holder).starView.setVisibility(checked ? View.VISIBLE : View.GONE);
                break;
            case 4:
                ((app.list.FileListAdapter.FileViewHolder) holder).starView.setVisibility(checked ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }
}
