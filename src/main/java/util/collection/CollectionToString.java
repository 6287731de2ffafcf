/*
 * Formats one element of owner's text form and swaps in a marker when the element is owner itself,
 * which stops self-recursion. owner must be an AbstractCollection.
 */
package util.collection;

import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;

public final class CollectionToString implements Function1<Object, Object> {
    public final Object owner;

    public CollectionToString(Object owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        return obj == ((AbstractCollection) this.owner) ? "(this Collection)" : String.valueOf(obj);
    }
}
