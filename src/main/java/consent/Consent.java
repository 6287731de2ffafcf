package consent;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.graphics.color.PDColor;

/** A colour: its components and pattern name, as PDFBox's PDColor in the given space holds them. */
public class Consent {
    public final PDColor color;
    public final float[] values;
    public final COSName key;

    public Consent(float[] values, ConsentType type) {
        color = new PDColor(values, type.space);
        this.values = color.getComponents();
        key = color.getPatternName();
    }
}
