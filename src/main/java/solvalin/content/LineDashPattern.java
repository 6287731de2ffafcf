/*
 * Holds a dash array read from a COSArray with a phase of 0. Each getCOSObject() call builds a new
 * two-element COSArray of the form [[dash values as COSFloat] phase].
 */
package solvalin.content;

import com.tom_roush.pdfbox.cos.COSArray;
import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSFloat;
import com.tom_roush.pdfbox.cos.COSInteger;
import com.tom_roush.pdfbox.pdmodel.common.COSObjectable;

import java.util.Arrays;

public final class LineDashPattern implements COSObjectable
{
    public final float[] dashArray;
    public final int phase;

    public LineDashPattern(COSArray dashPattern)
    {
        dashArray = dashPattern.toFloatArray();
        phase = 0;
    }

    @Override
    public COSBase getCOSObject()
    {
        // The outer array holds the dash array and then the phase, so a dashArray of {3, 2} yields
        // [[3.0 2.0] 0].
        COSArray dash = new COSArray();
        COSArray array = new COSArray();
        array.clear();
        for (float f : dashArray)
        {
            array.add(new COSFloat(f));
        }
        dash.add(array);
        dash.add(COSInteger.get(phase));
        return dash;
    }

    @Override
    public String toString()
    {
        return "PDLineDashPattern{" + "array=" + Arrays.toString(dashArray) + ", phase=" + phase + '}';
    }
}
