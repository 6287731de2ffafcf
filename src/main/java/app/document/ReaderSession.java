/*
 * Lazily created singleton that holds one SplitRequest, shared by whatever code reads or sets it.
 */
package app.document;

import app.split.model.SplitRequest;

public final class ReaderSession {
    public static volatile ReaderSession instance;
    public SplitRequest session;

    public static ReaderSession getInstance() {
        if (instance == null) {
            synchronized (ReaderSession.class) {
                if (instance == null) {
                    instance = new ReaderSession();
                }
            }
        }
        return instance;
    }
}
