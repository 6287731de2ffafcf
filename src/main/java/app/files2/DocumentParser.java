package app.files2;

import java.io.File;

import docreader.lib.model.DocumentModel;

/**
 * Makes the list model of a document file: its name, size, extension (read as the file type),
 * path, whether it is a locked PDF (encrypted) and its modification time
 * (lastRead, which the "time" sort orders by). Returns null for anything that is not a file.
 */
public final class DocumentParser {

    private DocumentParser() {
    }

    public static DocumentModel parse(File file, boolean encrypted) {
        if (file == null || !file.isFile()) {
            return null;
        }
        String name = file.getName();
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        return new DocumentModel(-1L, name, file.length(), extension, file.getPath(), encrypted, file.lastModified());
    }
}
