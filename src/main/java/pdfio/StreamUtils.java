/*
 * Copies what remains of an input stream into an output stream through PDFBox's IOUtils and
 * returns the byte count.
 */
package pdfio;

import com.tom_roush.pdfbox.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stream helpers. */
public final class StreamUtils {
    public static long copy(InputStream in, OutputStream out) throws IOException {
        return IOUtils.copy(in, out);
    }
}
