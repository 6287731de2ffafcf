package pdf.element;

import pdf.content.PdfContentByte;

/**
 * Each implementation interprets the three floats; SeparatorElement reads them as left, right and
 * y.
 */
public interface Renderer {

    // Draws the element to the canvas at rendering time.
    void draw(PdfContentByte canvas, float y1, float y2, float y3);
}
