package options;

/**
 * How search suggestions are drawn: the query typed so far, and the colour its match is shown in.
 */
public final class PageOptions {
    public final String query;
    public final int color;

    public PageOptions(String query, int color) {
        this.query = query;
        this.color = color;
    }
}
