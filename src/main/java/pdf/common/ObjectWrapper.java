package pdf.common;

import pdf.objects.ASN1Encodable;

/** An object backed by a PDF value. */
public interface ObjectWrapper {
    ASN1Encodable getBaseObject();
}
