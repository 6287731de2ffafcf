/*
 * A FilterOutputStream that passes bytes unchanged to the stream it wraps.
 */
package pdfmodel;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a stream's data. */
public class PdfStreamWriter extends FilterOutputStream {
    public PdfStreamWriter(OutputStream out) {
        super(out);
    }

    /**
     * FilterOutputStream's own bulk write sends one byte at a time. This override forwards the
     * whole range in one call.
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }
}
