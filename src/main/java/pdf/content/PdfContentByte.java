/*
 * Thin drawing layer over a PDFBox page content stream: each method emits one operator at once, so
 * operators appear in the stream in call order. Each saveState must be paired with a later
 * restoreState.
 */
package pdf.content;

import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;

import java.io.IOException;
import java.io.UncheckedIOException;

/** A page's drawing commands, written to a PDFBox content stream. */
public class PdfContentByte {
    public final PDPageContentStream stream;

    public PdfContentByte(PDPageContentStream stream) {
        this.stream = stream;
    }

    private interface Command {
        void run() throws IOException;
    }

    /**
     * Rethrows the stream's IOException as UncheckedIOException so the drawing methods need no
     * throws clause.
     */
    private void write(Command command) {
        try {
            command.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveState() {
        write(stream::saveGraphicsState);
    }

    public void restoreState() {
        write(stream::restoreGraphicsState);
    }

    public void setLineWidth(float width) {
        write(() -> stream.setLineWidth(width));
    }

    public void moveTo(float x, float y) {
        write(() -> stream.moveTo(x, y));
    }

    public void lineTo(float x, float y) {
        write(() -> stream.lineTo(x, y));
    }

    public void stroke() {
        write(stream::stroke);
    }
}
