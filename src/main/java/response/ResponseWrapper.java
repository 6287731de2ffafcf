package response;

import pdfobjects.ASN1Encodable;
import pdfobjects.PdfObject;

import solvalin.ObjectHolder;

public final class ResponseWrapper
        implements ObjectHolder {
    public final PdfObject body;

    public ResponseWrapper(PdfObject body) {
        this.body = body;
    }

    @Override
    public final ASN1Encodable getBaseObject() {
        return body;
    }
}
