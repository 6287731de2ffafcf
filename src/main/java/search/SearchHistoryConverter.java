package search;

import java.util.ArrayList;
import java.util.List;

import app.search.model.SearchSuggestion;

/**
 * Turns the stored search history (newest first) into suggestion rows; history rows carry the
 * "recent_search_suggestion" keyword, which shows their remove button.
 */
public final class SearchHistoryConverter {

    private SearchHistoryConverter() {
    }

    public static List<SearchSuggestionAdapter> convert(List<String> history) {
        ArrayList<SearchSuggestionAdapter> suggestions = new ArrayList<>();
        if (history == null) {
            return suggestions;
        }
        for (String text : history) {
            SearchSuggestion suggestion = new SearchSuggestion();
            suggestion.type = text;
            suggestion.keyword = "recent_search_suggestion";
            suggestions.add(new SearchSuggestionAdapter(suggestion));
        }
        return suggestions;
    }
}
