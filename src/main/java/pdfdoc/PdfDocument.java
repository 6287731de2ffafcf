/*
 * Wraps a PDFBox document with an inner Writer bound to it. The Writer's newStream creates an
 * empty stream in that document's COS layer and wraps it as a pdfmodel.PdfStream.
 */
package pdfdoc;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import pdfmodel.PdfStream;

/** A PDFBox document that new objects are written into. */
public final class PdfDocument {
    public final PDDocument document;
    public final Writer writer = new Writer();

    public PdfDocument(PDDocument document) {
        this.document = document;
    }

    public final class Writer {
        public PdfStream newStream() {
            return new PdfStream(document.getDocument().createCOSStream());
        }
    }
}
