package app.stream.operators;

import java.util.List;

import app.stream.core.DataStream;

/**
 * Collects the items a source gives into a list.
 */
public final class ToListStream<T> {
    private final DataStream<T> source;

    public ToListStream(DataStream<T> source) {
        this.source = source;
    }

    /** Subscribes and waits for the source's items. */
    public List<T> blockingGet() {
        return source.observable().toList().blockingGet();
    }
}
