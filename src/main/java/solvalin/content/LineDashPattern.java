package solvalin.content;

import model.PdfConvertible;
import objects.ASN1Encodable;
import objects.ASN1Sequence;
import objects.PdfFloat;
import objects.PdfInteger;

import java.util.Arrays;

/**
 * Dash settings read from a sequence. The phase is always 0 here; only the dash lengths are taken
 * from the sequence.
 */
public final class LineDashPattern implements PdfConvertible
{
    public final float[] dashArray;
    public final int phase;

    public LineDashPattern(ASN1Sequence dashPattern)
    {
        dashArray = dashPattern.toFloatArray();
        phase = 0;
    }

    @Override
    public ASN1Encodable toPdfObject()
    {
        // Output has the form [[d1 d2 ...] phase], e.g. [[3.0 2.0] 0] for dashArray {3, 2}.
        ASN1Sequence dash = new ASN1Sequence();
        ASN1Sequence array = new ASN1Sequence();
        array.items.clear();
        for (float f : dashArray)
        {
            array.add(new PdfFloat(f));
        }
        dash.add(array);
        dash.add(PdfInteger.valueOf(phase));
        return dash;
    }

    @Override
    public String toString()
    {
        return "PDLineDashPattern{" + "array=" + Arrays.toString(dashArray) + ", phase=" + phase + '}';
    }
}
