/*
 * A named property with an abstract getter. setValue throws UnsupportedOperationException naming
 * the property unless a subclass overrides it.
 */
package app.property;

import androidx.fragment.app.q0_2;

public abstract class Property2<T, V> {
    public final String name;

    public abstract V getValue(T object);

    public void setValue(T object, V value) {
        throw new UnsupportedOperationException(q0_2.o(new StringBuilder("Property "), this.name, " is read-only"));
    }

    public Property2(String name) {
        this.name = name;
    }
}
