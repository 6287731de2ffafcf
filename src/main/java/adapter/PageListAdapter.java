/*
 * Holds a list of SearchSuggestionAdapter items, keyed by Long through KeyedSuggestionAdapter,
 * together with the PageOptions given at construction and two PageSet fields that callers can read
 * or replace.
 */
package adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import selection.PageSet;

import options.PageOptions;

import search.SearchSuggestionAdapter;

import app.suggest.KeyedSuggestionAdapter;

/**
 * Adapter class for suggestion list for page.
 */

public final class PageListAdapter extends KeyedSuggestionAdapter<Long, SearchSuggestionAdapter, SearchSuggestionAdapter.SuggestionHolder> {

    public PageSet<SearchSuggestionAdapter> pageSet;
    public PageSet<SearchSuggestionAdapter> pendingPageSet;
    public PageOptions options;

    public PageListAdapter(Context context, List<SearchSuggestionAdapter> pages, @NonNull PageOptions options) {
        super(context,pages);
        this.options = options;
        // This is called only after options is assigned, so any refresh it triggers already sees
        // the options passed in.
        notifyDataSetChanged();
    }


}
