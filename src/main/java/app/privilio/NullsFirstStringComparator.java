/*
 * Orders strings with nulls first: two nulls are equal, a null precedes any string, otherwise
 * String.compareTo decides, so [b, null, a] sorts to [null, a, b].
 */
package app.privilio;

import java.util.Comparator;

public final class NullsFirstStringComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        String a = (String) o1;
        String b = (String) o2;
        boolean aa = a == null;
        boolean bb = b == null;
        if (aa || bb) {
            if (aa && bb) {
                return 0;
            }
            return aa ? -1 : 1;
        }
        return a.compareTo(b);
    }
}
