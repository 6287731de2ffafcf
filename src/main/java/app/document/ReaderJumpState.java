/*
 * Lazily created singleton that holds at most one pending FileRange. Setting a new one replaces
 * the old one, and hasPending reports whether a range is waiting.
 */
package app.document;

import app.split.model.FileRange;

public final class ReaderJumpState {
    public static volatile ReaderJumpState instance;
    public FileRange pending;

    public static ReaderJumpState getInstance() {
        if (instance == null) {
            synchronized (ReaderJumpState.class) {
                if (instance == null) {
                    instance = new ReaderJumpState();
                }
            }
        }
        return instance;
    }

    public final void clear() {
        if (this.pending != null) {
            this.pending = null;
        }
    }

    public final boolean hasPending() {
        return this.pending != null;
    }

    /**
     * The int argument goes last in the FileRange constructor, after the two strings.
     */
    public final void setPending(int i, String str, String str2) {
        clear();
        this.pending = new FileRange(str, str2, i);
    }
}
