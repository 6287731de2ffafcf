/*
 * Tests whether an item, cast to File, has the same path string as the file given at construction.
 */
package app.list3;

import java.io.File;
import java.util.Objects;
import java.util.function.Predicate;

public final class PathMatchPredicate implements Predicate {
    public final File file;

    public PathMatchPredicate(File file) {
        this.file = file;
    }

    @Override
    public final boolean test(Object item) {
        return Objects.equals(((File) item).getPath(), file.getPath());
    }
}
