package listener;

/**
 * Told by the PDF view once the first page has been drawn.
 */
public interface RenderListener {
    void onInitiallyRendered(int pageCount);
}
