/*
 * Takes a Pdfium core and a document that is already open. At construction it reads the page count
 * and each page's width and height in points once, and dispose closes the document.
 */
package pdfrender;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

/**
 * An opened PDF for the PDF view: its page count and each page's size in points.
 */
public class PdfFile {
    public final PdfiumCore pdfiumCore;
    public final PdfDocument pdfDocument;
    public final int pageCount;
    public final int[] pageWidths;
    public final int[] pageHeights;

    public PdfFile(PdfiumCore pdfiumCore, PdfDocument pdfDocument) {
        this.pdfiumCore = pdfiumCore;
        this.pdfDocument = pdfDocument;
        this.pageCount = pdfiumCore.getPageCount(pdfDocument);
        this.pageWidths = new int[pageCount];
        this.pageHeights = new int[pageCount];
        for (int i = 0; i < pageCount; i++) {
            // Clamped to at least 1, so a reported width of 0 or less is stored as 1. The same
            // holds for heights.
            pageWidths[i] = Math.max(1, pdfiumCore.getPageWidthPoint(pdfDocument, i));
            pageHeights[i] = Math.max(1, pdfiumCore.getPageHeightPoint(pdfDocument, i));
        }
    }

    /**
     * The size arrays stay readable afterwards because they were filled at construction, but
     * pdfDocument must not be rendered again.
     */
    public void dispose() {
        pdfiumCore.closeDocument(pdfDocument);
    }
}
