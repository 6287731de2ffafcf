// Stand-in for the office engine (docreader.lib.reader.office): shows the document's text and
// its pages, sheets or slides read through Apache POI (doc, docx, xls, xlsx, ppt, pptx) or as plain text (txt).
package docreader.lib.reader.office.pg.control;

import android.content.Context;

import docreader.lib.reader.office.pg.model.PGModel;
import docreader.lib.reader.office.system.IMainFrame;
import docreader.lib.reader.office.system.OfficeDocument;

/**
 * An open presentation: its slides and the view that shows them.
 */
public class PGControl {
    private final PGModel pgModel;
    private final Presentation view;

    public PGControl(Context context, IMainFrame frame, OfficeDocument document) {
        this.pgModel = new PGModel(document);
        this.view = new Presentation(context, frame, pgModel);
    }

    public PGModel getPgModel() {
        return pgModel;
    }

    public Presentation getView() {
        return view;
    }
}
