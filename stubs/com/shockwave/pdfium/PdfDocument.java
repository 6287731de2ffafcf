// Stand-in for Pdfium's (com.shockwave.pdfium, native) open document: it holds the document that
// PDFBox-Android opened.
package com.shockwave.pdfium;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

public class PdfDocument {
    final PDDocument document;

    PdfDocument(PDDocument document) {
        this.document = document;
    }

    /**
     * The document information; the letters follow Pdfium's field order: title, author, subject,
     * keywords, creator, producer, creation date, modification date (raw "D:..." strings).
     */
    public static class Meta {
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
        public String f;
        public String g;
        public String h;
    }
}
