/*
 * Holds one search suggestion; id is fixed at -1, while keyword and type start at defaults and
 * stay writable.
 */
package app.search.model;

import java.io.Serializable;

public final class SearchSuggestion implements Serializable {
    public final long id;
    public String keyword;
    public String type;

    public SearchSuggestion() {
        this.id = -1L;
        this.keyword = "regular_search_suggestion";
        this.type = "";
    }
}
