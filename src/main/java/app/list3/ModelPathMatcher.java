/*
 * Predicate that matches a DocumentModel whose path equals the given model's path (two null paths
 * also match), and removeIf uses it to drop selected entries by path.
 */
package app.list3;

import docreader.lib.model.DocumentModel;

import java.util.Objects;
import java.util.function.Predicate;

public final class ModelPathMatcher implements Predicate {
    public final DocumentModel model;

    public ModelPathMatcher(DocumentModel model) {
        this.model = model;
    }

    @Override
    public final boolean test(Object o) {
        // Any object that is not a DocumentModel makes the cast throw ClassCastException.
        return Objects.equals(((DocumentModel) o).path, model.path);
    }
}
