package pdfbase;

import com.tom_roush.pdfbox.cos.COSInteger;

/** Default entries: a colour component of 0 and a dash of 3. */
public final class PdfNumber {
    public static final COSInteger DEFAULT_CONSENT_COMPONENT = COSInteger.ZERO;
    public static final COSInteger DEFAULT_PREFERENCE = COSInteger.THREE;
}
