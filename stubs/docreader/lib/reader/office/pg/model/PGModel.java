// Stand-in for the office engine (docreader.lib.reader.office): shows the document's text and
// its pages, sheets or slides read through Apache POI (doc, docx, xls, xlsx, ppt, pptx) or as plain text (txt).
package docreader.lib.reader.office.pg.model;

import docreader.lib.reader.office.system.OfficeDocument;

/**
 * The slides of a presentation.
 */
public class PGModel {
    private final OfficeDocument document;

    public PGModel(OfficeDocument document) {
        this.document = document;
    }

    public int getSlideCount() {
        return document.slides.size();
    }

    public OfficeDocument.SlideData getSlide(int index) {
        return document.slides.get(index);
    }
}
