// Stand-in for Pdfium's (com.shockwave.pdfium, native) open document: it holds the document that
// PDFBox-Android opened.
package com.shockwave.pdfium;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

public class PdfDocument {
    final PDDocument document;

    PdfDocument(PDDocument document) {
        this.document = document;
    }

    /** The document information; the dates are raw "D:..." strings. */
    public static class Meta {
        public String title;
        public String author;
        public String subject;
        public String keywords;
        public String creator;
        public String producer;
        public String creationDate;
        public String modDate;
    }
}
