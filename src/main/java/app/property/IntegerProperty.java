/*
 * Adapts the generic setter to an int setter by unboxing. A value that isn't an Integer throws
 * ClassCastException.
 */
package app.property;

public abstract class IntegerProperty<T> extends Property2 {
    public abstract void setInteger(T object, int value);

    @Override
    public final void setValue(Object object, Object value) {
        setInteger((T) object, ((Integer) value).intValue());
    }

    public IntegerProperty(String name) {
        super(name);
    }
}
