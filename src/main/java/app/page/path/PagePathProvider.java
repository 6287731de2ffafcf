/*
 * Supplies an Android drawing path for a page index, possibly failing with IOException.
 */
package app.page.path;

import android.graphics.Path;

import java.io.IOException;

public interface PagePathProvider {

    Path getPath(final int pageIndex) throws IOException;
}
