package listener;

/**
 * Told by the PDF view when a document has been opened.
 */
public interface LoadListener {
    void loadComplete(int nbPages);
}
