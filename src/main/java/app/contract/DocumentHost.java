package app.contract;

/**
 * The screen that holds the table-of-contents tabs: the book's path and where the reader is.
 */
public interface DocumentHost {
    String getPath();

    int getCurrentPage();

    int getPage();
}
