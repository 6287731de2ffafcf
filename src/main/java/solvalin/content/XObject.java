/*
 * Wraps a PDF stream as an XObject, writing its Type as XObject and its Subtype from the
 * constructor argument. Three constructors accept a raw PdfStream, a PdfFile or a PdfDocument.
 * create() reads an existing stream's Subtype to pick which wrapper to build, and toPdfObject()
 * hands back the wrapped object.
 */
package solvalin.content;

import doc.PdfDocument;
import model.PdfConvertible;
import model.PdfFile;
import objects.ASN1Encodable;
import objects.PdfKey;
import objects.PdfObject;
import objects.PdfStream;

import java.io.IOException;

public class XObject implements PdfConvertible
{
    public final PdfFile stream;

    public XObject(PdfStream stream, PdfKey subtype)
    {
        this.stream = new PdfFile(stream);
        stream.setName(PdfKey.TYPE, PdfKey.XOBJECT.name);
        stream.setName(PdfKey.SUBTYPE, subtype.name);
    }

    /**
     * Returns null for null input. Throws IOException for anything that is not a PdfStream, or for
     * a Subtype other than Image, Form or PS.
     */
    public static XObject create(ASN1Encodable asn1Object) throws IOException
    {
        if (asn1Object == null)
        {
            return null;
        }
        if (!(asn1Object instanceof PdfStream))
        {
            throw new IOException("Unexpected object type: " + asn1Object.getClass().getName());
        }
        PdfStream stream = (PdfStream) asn1Object;
        String subtype = stream.getNameAsString(PdfKey.SUBTYPE);
        if (PdfKey.IMAGE.name.equals(subtype))
        {
            return new app.startup.StartupChecker(new PdfFile(stream));
        }
        else if (PdfKey.FORM.name.equals(subtype))
        {
            PdfObject pgOb = stream.getDictionary(PdfKey.GROUP);
            // A Form whose Group dictionary has an S entry equal to TRANSPARENCY gets a
            // PdfDocumentWrapper. A Form with no Group, or with another S, gets a PdfDocument2.
            if (pgOb != null && PdfKey.TRANSPARENCY.equals(pgOb.getName(PdfKey.S)))
            {
                return new app.pdf.PdfDocumentWrapper(stream, null);
            }
            else
            {
                return new app.pdf.PdfDocument2(stream, null);
            }
        }
        else if (PdfKey.PS.name.equals(subtype))
        {
            return new FormXObject(stream);
        }
        else
        {
            throw new IOException("Invalid XObject Subtype: " + subtype);
        }
    }

    @Override
    public final ASN1Encodable toPdfObject()
    {
        return stream.pdfObject;
    }

    public XObject(PdfFile pdfFile, PdfKey subtype)
    {
        // Unlike the PdfStream constructor, this keeps the given PdfFile as it is and writes the
        // Type and Subtype names into its pdfObject.
        stream = pdfFile;
        PdfObject fileObject = stream.pdfObject;
        fileObject.setName(PdfKey.TYPE, PdfKey.XOBJECT.name);
        fileObject.setName(PdfKey.SUBTYPE, subtype.name);
    }

    public XObject(final PdfDocument source, final PdfKey subtype)
    {
        this.stream = new PdfFile(source);
        PdfObject obj = stream.pdfObject;
        obj.setName(PdfKey.TYPE, PdfKey.XOBJECT.name);
        obj.setName(PdfKey.SUBTYPE, subtype.name);
    }
}
