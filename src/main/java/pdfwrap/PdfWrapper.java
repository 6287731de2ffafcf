package pdfwrap;

import pdfmodel.ASN1Encodable;

/** An object that stands for a PDF value. */
public interface PdfWrapper {
    ASN1Encodable unwrap();
}
