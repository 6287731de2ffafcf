/*
 * Behaves according to kind. Kind 0 unboxes the argument as a Float and returns Unit.INSTANCE, so
 * a null or non-Float argument throws. Any other kind returns whether the argument is null.
 */
package docreader.ui.widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ValueMapper implements Function1
{
    public ValueMapper(int index)
    {
        this.kind = index;
    }

    public final int kind;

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
