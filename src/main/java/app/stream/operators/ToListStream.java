package app.stream.operators;

import java.util.ArrayList;
import java.util.List;

import app.stream.core.DataStream;

/**
 * Collects the items a source gives on subscription into a list.
 */
public final class ToListStream<T> {
    private final DataStream<T> source;

    public ToListStream(DataStream<T> source) {
        this.source = source;
    }

    /** Subscribes and returns the items delivered during the subscription. */
    public List<T> blockingGet() {
        List<T> list = new ArrayList<>();
        source.subscribe(list::add);
        return list;
    }
}
