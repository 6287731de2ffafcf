package app.property;

public abstract class IntegerProperty<T> extends Property2 {
    public static void setInteger(Integer value) {
        setInteger(value.intValue());
    }

    @Override
    public final void setValue(Object object, Object value) {
        setInteger((Integer) value);
    }

    public IntegerProperty(String name) {
        super(name);
    }
}
