package util.collection;

import app.util.functions.BaseCollection;
import callbacks.ProgressListener;

public final class CollectionToString implements ProgressListener {
    public final Object owner;

    public CollectionToString(Object owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        // Identity check: when an element is the owning collection itself, it prints a placeholder
        // instead of its own string form.
        return obj == ((BaseCollection) this.owner) ? "(this Collection)" : String.valueOf(obj);
    }
}
