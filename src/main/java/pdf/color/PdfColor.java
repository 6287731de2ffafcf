package pdf.color;

import com.tom_roush.pdfbox.pdmodel.graphics.color.PDColor;
import com.tom_roush.pdfbox.pdmodel.graphics.color.PDColorSpace;

import pdf.objects.ASN1Sequence;

/** A colour read from an array of components in the given space. */
public final class PdfColor {
    public final PDColor color;

    public PdfColor(ASN1Sequence components, PDColorSpace space) {
        color = new PDColor(components.array, space);
    }
}
