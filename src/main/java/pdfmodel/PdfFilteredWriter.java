package pdfmodel;

import java.io.OutputStream;

/** Writes a stream's data as stored, already encoded. */
public final class PdfFilteredWriter extends PdfStreamWriter {
    public PdfFilteredWriter(OutputStream out) {
        super(out);
    }
}
