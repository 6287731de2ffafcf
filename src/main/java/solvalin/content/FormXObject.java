/*
 * XObject whose Subtype is stamped with the PS key on the given stream.
 */
package solvalin.content;

import objects.PdfKey;
import objects.PdfStream;

public final class FormXObject extends XObject
{
    public FormXObject(PdfStream stream)
    {
        super(stream, PdfKey.PS);
    }
}
