/*
 * Builds the value chosen by index on each invoke(). Index 0 gives Unit.INSTANCE, 1 a new
 * ValueHolder.Entry, 2 whatever RhinoClassShutter.create() returns, and 3 a new Paint. Any other
 * index, negatives included, gives a new BitSet of allowed characters.
 */
package docreader.ui.widget;

import android.graphics.Paint;

import docreader.lib.epub.js.rhino.RhinoClassShutter;

import function.Provider;
import holder.ValueHolder;
import lang.Unit;

import java.util.BitSet;

public final class LazyValueFactory implements Provider
{
    public final int index;

    public LazyValueFactory(int index)
    {
        this.index = index;
    }

    @Override
    public Object invoke()
    {
        switch (index)
        {
            case 0:
            {
                return Unit.INSTANCE;
            }
            case 1:
            {
                return new ValueHolder.Entry();
            }
            case 2:
            {
                return RhinoClassShutter.create();
            }
            case 3:
            {
                return new Paint();
            }
            default:
            {
                // Sized for 256 bits. Only the ASCII letters, the digits and the punctuation
                // listed below are set, 79 bits in all (26 + 26 + 10 + 5 + 12); every other bit
                // stays clear.
                BitSet unreserved = new BitSet(256);
                for (int i = 'a'; i <= 'z'; i++)
                {
                    unreserved.set(i);
                }
                for (int i = 'A'; i <= 'Z'; i++)
                {
                    unreserved.set(i);
                }
                for (int i = '0'; i <= '9'; i++)
                {
                    unreserved.set(i);
                }
                unreserved.set('+');
                unreserved.set('-');
                unreserved.set('.');
                unreserved.set('_');
                unreserved.set('~');

                unreserved.set('$');
                unreserved.set(':');
                unreserved.set('(');
                unreserved.set(')');
                unreserved.set('!');
                unreserved.set('*');
                unreserved.set('@');
                unreserved.set('&');
                unreserved.set('#');
                unreserved.set(',');
                unreserved.set('[');
                unreserved.set(']');
                // A new BitSet is built on every call, so changing one result never affects
                // another.
                return unreserved;
            }
        }
    }
}
