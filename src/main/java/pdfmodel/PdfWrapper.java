package pdfmodel;

import com.tom_roush.pdfbox.cos.COSDictionary;

/** An object backed by a dictionary. */
public interface PdfWrapper {
    COSDictionary getPdfObject();
}
