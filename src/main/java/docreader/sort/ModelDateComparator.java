/*
 * Orders documents by lastRead, with nulls first in both directions.
 */
package docreader.sort;

import docreader.lib.model.DocumentModel;

import java.util.Comparator;

public final class ModelDateComparator implements Comparator {
    public final boolean ascending;

    public ModelDateComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        DocumentModel model = (DocumentModel) obj;
        DocumentModel model2 = (DocumentModel) obj2;
        int i = 1;
        boolean firstNull = model == null;
        boolean secondNull = model2 == null;
        if (firstNull || secondNull) {
            if (!(firstNull && secondNull)) {
                return firstNull ? -1 : 1;
            }
            return 0;
        }
        // Direction is applied only after the null checks, so null placement never flips. Example:
        // lastRead 100 against 200 gives -1 ascending and 1 descending.
        if (!ascending) {
            i = -1;
        }
        return Long.compare(model.lastRead, model2.lastRead) * i;
    }
}
