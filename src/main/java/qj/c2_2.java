package qj;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSName;

/**
 * One object of a PDF file (a PDFBox object underneath); x() tells whether it is a stream.
 */
public class c2_2 {
    public final COSBase base;

    public c2_2(COSBase base) {
        this.base = base;
    }

    public boolean x() {
        return false;
    }

    @Override
    public String toString() {
        return base instanceof COSName ? ((COSName) base).getName() : String.valueOf(base);
    }
}
