/*
 * Passes every change of the search field's text to the TitleBar's current searchListener.
 */
package com.welvelix.common.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

public final class TitleBarTextWatcher implements TextWatcher {
    public final TitleBar titleBar;

    public TitleBarTextWatcher(TitleBar titleBar) {
        super();
        this.titleBar = titleBar;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The listener is read on each change, so one set after the watcher was attached still
        // receives later edits.
        TitleBar.SearchListener searchListener = this.titleBar.searchListener;
        if (searchListener != null) {
            searchListener.onSearchTextChanged(s.toString());
        }

    }
}
