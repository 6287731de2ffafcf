/*
 * Orders documents by sortKey, with nulls first whatever the direction.
 */
package docreader.sort;

import docreader.lib.model.DocumentModel;

import java.util.Comparator;

public final class ModelNameComparator implements Comparator {
    public final boolean ascending;

    public ModelNameComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        DocumentModel model = (DocumentModel) obj;
        DocumentModel model2 = (DocumentModel) obj2;
        if (model == null || model2 == null) {
            if (model == null && model2 == null) {
                return 0;
            }
            return (model != null || model2 == null) ? 1 : -1;
        }
        // String.compareTo is case-sensitive and works by UTF-16 code unit, so "Zed" sorts before
        // "apple" ascending. sortKey must be non-null on both models, or this line throws.
        int compareTo = model.sortKey.compareTo(model2.sortKey);
        return this.ascending ? compareTo : -compareTo;
    }
}
