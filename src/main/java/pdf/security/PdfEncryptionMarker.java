/*
 * Declares a class with no fields or behaviour beyond its default constructor.
 */
package pdf.security;

public final class PdfEncryptionMarker {

    public PdfEncryptionMarker() {
        super();
    }
}
