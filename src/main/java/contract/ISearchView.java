package contract;

import android.content.Context;

import java.util.List;

import docreader.lib.model.DocumentModel;
import mvp.BaseView;
import search.SearchSuggestionAdapter;

/**
 * View side of the search screen: results, history suggestions and the empty states.
 */
public interface ISearchView extends BaseView {
    Context getContext();

    void showNoFiles();

    void showEmptyQuery();

    void showSearchResults(String query, List list, List favorites);

    void updateFavorites(List<DocumentModel> starred);

    void showMovedToRecycleBin();

    void showSuggestions(List<SearchSuggestionAdapter> suggestions, boolean isLocalSearch);
}
