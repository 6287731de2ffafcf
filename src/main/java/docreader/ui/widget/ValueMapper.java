package docreader.ui.widget;

import function.ProgressListener;
import lang.Unit;

public final class ValueMapper implements ProgressListener
{
    public ValueMapper(int index)
    {
        this.kind = index;
    }

    public final int kind;

    /**
     * Kind 0 requires a Float and returns Unit; null throws NullPointerException. Any other kind
     * returns whether the value is null.
     */
    @Override
    public Object invoke(Object value)
    {
        switch (kind)
        {
            case 0:
            {
                ((Float) value).floatValue();
                return Unit.INSTANCE;
            }
            default:
            {
                return value == null;
            }
        }
    }
}
