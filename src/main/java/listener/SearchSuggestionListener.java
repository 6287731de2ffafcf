/*
 * Connects the search view's history suggestions to the search screen: picking a suggestion fills
 * the query box and runs the confirmed-search listener as if the user had typed and submitted it,
 * and removing one asks the presenter to drop it from the history.
 */
package listener;

import docreader.lib.main.ui.activity.SearchActivity;
import docreader.lib.main.ui.view.persistentsearchview.PersistentSearchView;
import search.SearchSuggestionAdapter;

/**
 * Handles the search screen's history suggestions: a picked one is searched as if typed and
 * confirmed, a removed one leaves the history.
 */
public final class SearchSuggestionListener implements PersistentSearchView.OnSuggestionChangeListener {
    public final SearchActivity activity;

    public SearchSuggestionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuggestionPicked(SearchSuggestionAdapter suggestion) {
        PersistentSearchView searchView = activity.searchView;
        // model.type holds the history entry's query text; the same value fills the box here and
        // identifies the entry in onSuggestionRemoved.
        String text = suggestion.model.type;
        searchView.setInputQuery(text);
        // The confirm listener is called directly, as a submit would, so the search runs with no
        // keystroke; with none set, only the text changes.
        if (searchView.searchConfirmedListener != null) {
            searchView.searchConfirmedListener.onSearchConfirmed(searchView, text);
        }
        searchView.collapse(true);
        searchView.dismissKeyboard();
    }

    @Override
    public void onSuggestionRemoved(SearchSuggestionAdapter suggestion) {
        activity.getPresenter().removeHistoryItem(suggestion.model.type);
    }
}
