package app.markdown;

/**
 * Sizes, in pixels, the Markdown spans draw with: the margin of list items and quotes, the width
 * of a quote's bar and of a list marker's stroke, and the height of a thematic break. 0 lets each
 * span use its own default.
 */
public final class MarkdownTheme {
    public int blockMargin;
    public int blockQuoteWidth;
    public int listItemStrokeWidth;
    public int thematicBreakHeight;
}
