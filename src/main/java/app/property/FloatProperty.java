/*
 * Adapts the generic setter to a float setter by unboxing. A value that isn't a Float throws
 * ClassCastException.
 */
package app.property;

public abstract class FloatProperty<T> extends Property2 {
    public abstract void setFloat(T object, float value);

    @Override
    public final void setValue(Object object, Object value) {
        setFloat((T) object, ((Float) value).floatValue());
    }

    public FloatProperty(String name) {
        super(name);
    }
}
