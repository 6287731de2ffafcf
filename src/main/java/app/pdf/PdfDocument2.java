/*
 * Wraps a PDF stream as an XObject of XOBJECT_SUBTYPE that can also be opened as a byte stream. It
 * reads an optional preview and password information from the stream's entries. The
 * PasswordProvider is used only when building PasswordInfo, and the constructors without one leave
 * it null.
 */
package app.pdf;

import java.io.IOException;
import java.io.InputStream;

import pdfcommon.PdfPreview;

import solvalin.content.XObject;

import pdfmodel.OwnerDocument;
import pdfmodel.PasswordInfo;
import pdfmodel.PasswordProvider;

import pdfobjects.ASN1Sequence;
import pdfobjects.PdfKey;
import pdfobjects.PdfObject;
import pdfobjects.PdfStream;

import source.StreamSource;

public class PdfDocument2 extends XObject implements StreamSource {
    
    public final PasswordProvider passwordProvider;

    
    public PdfDocument2(PdfStream stream) {
        this(stream, (PasswordProvider) null);
    }

    
    public PdfDocument2(OwnerDocument document) {
        super(document, PdfKey.XOBJECT_SUBTYPE);
        this.passwordProvider = null;
    }

    
    public PdfDocument2(PdfStream stream, PasswordProvider passwordProvider) {
        super(stream, PdfKey.XOBJECT_SUBTYPE);
        this.passwordProvider = passwordProvider;
    }

    @Override
    public final InputStream openStream() throws IOException {
        return pdfFile.stream.createInputStream();
    }

    public final PdfPreview getPreview() {
        ASN1Sequence obj = (ASN1Sequence) pdfFile.stream.getValue(PdfKey.PREVIEW);
        // Returns null when the stream has no PREVIEW entry.
        return obj != null ? new PdfPreview(obj) : null;
    }

    /**
     * Builds PasswordInfo with the provider when the entry resolves to an object. It returns an
     * empty PasswordInfo when the key exists but resolves to nothing, and null when the key is
     * absent.
     */
    public final PasswordInfo getPasswordInfo() {
        PdfObject encryption = pdfFile.stream.getPdfObject(PdfKey.PASSWORD_INFO);
        if (encryption != null) {
            return new PasswordInfo(encryption, passwordProvider);
        } else if (pdfFile.stream.containsKey(PdfKey.PASSWORD_INFO)) {
            return new PasswordInfo();
        }

        return null;
    }
}
