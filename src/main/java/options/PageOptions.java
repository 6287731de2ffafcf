package options;

/**
 * What a search suggestion row is bound with: the typed query, and the colour that highlights it.
 */
public final class PageOptions {
    public final String query;
    public final int color;

    public PageOptions(String query, int color) {
        this.query = query;
        this.color = color;
    }
}
