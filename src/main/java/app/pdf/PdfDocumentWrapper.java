/*
 * A final subclass that only exposes the stream-plus-password-provider constructor of
 * PdfDocument2.
 */
package app.pdf;

import pdfmodel.PasswordProvider;

import pdfobjects.PdfStream;

public final class PdfDocumentWrapper extends PdfDocument2 {

    public PdfDocumentWrapper(PdfStream document, PasswordProvider passwordProvider) {
        super(document, passwordProvider);
    }
}
