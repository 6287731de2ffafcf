package source;

import java.io.File;

/**
 * A PDF file on disk given to the PDF view.
 */
public class FileSource {
    public final File file;

    public FileSource(File file) {
        this.file = file;
    }
}
