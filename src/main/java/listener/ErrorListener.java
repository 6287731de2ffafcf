package listener;

/**
 * Told by the PDF view when a document could not be opened (a wrong password included).
 */
public interface ErrorListener {
    void onError(Throwable t);
}
