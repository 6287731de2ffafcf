package qj;

import com.tom_roush.pdfbox.cos.COSName;

/**
 * A name of the PDF format: N4 is /Subtype, d2 is /Image.
 */
public final class w1_2 extends c2_2 {
    public static final w1_2 N4 = new w1_2(COSName.SUBTYPE);
    public static final w1_2 d2 = new w1_2(COSName.IMAGE);

    public w1_2(COSName name) {
        super(name);
    }
}
