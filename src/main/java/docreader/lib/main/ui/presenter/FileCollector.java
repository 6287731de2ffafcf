/*
 * Fills a caller-supplied list with the files met during a java.nio file-tree walk. Files whose
 * names end in ".nomedia" are left out, and the walk continues in every case.
 */
package docreader.lib.main.ui.presenter;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;

public final class FileCollector extends SimpleFileVisitor {
    public final List list;

    public FileCollector(List list) {
        this.list = list;
    }


    @Override
    public final FileVisitResult visitFile(Object obj, BasicFileAttributes basicFileAttributes) throws IOException {
        Path file = (Path) obj;
        // This is a suffix test on the name, so "a.nomedia" is skipped as well as a bare
        // ".nomedia".
        if (file.getFileName().toString().endsWith(".nomedia")) {
            return FileVisitResult.CONTINUE;
        }
        this.list.add(file.toFile());
        return FileVisitResult.CONTINUE;
    }
}
