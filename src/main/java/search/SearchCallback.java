package search;

/**
 * Marks a holder of the search screen (app.activity.helpers.SearchActivityListener); it declares
 * nothing, as its only implementer calls nothing through it.
 */
public interface SearchCallback {
}
