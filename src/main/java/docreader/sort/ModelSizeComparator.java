/*
 * Orders documents by size, with nulls first in both directions.
 */
package docreader.sort;

import docreader.lib.model.DocumentModel;

import java.util.Comparator;

public final class ModelSizeComparator implements Comparator {
    public final boolean ascending;

    public ModelSizeComparator(boolean ascending) {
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
        // The -1 factor is safe because Long.compare returns only -1, 0 or 1. Example: sizes 5 and
        // 3 give 1 ascending and -1 descending.
        if (!ascending) {
            i = -1;
        }
        return Long.compare(model.size, model2.size) * i;
    }
}
