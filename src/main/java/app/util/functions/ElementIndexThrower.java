/*
 * Always throws: an argument that is not an Integer fails its cast, otherwise an
 * IndexOutOfBoundsException naming the index given at construction.
 */
package app.util.functions;

import kotlin.jvm.functions.Function1;

public final class ElementIndexThrower implements Function1<Object, Object> {
    public final int index;

    public ElementIndexThrower(final int i) {
        index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Integer) obj).intValue();
        throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + index + ".");
    }
}
