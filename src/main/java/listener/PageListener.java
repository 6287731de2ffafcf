package listener;

/**
 * Told by the PDF view when the current (0-based) page changes.
 */
public interface PageListener {
    void onPageChanged(int page, int pageCount);
}
