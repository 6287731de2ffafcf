// Stand-in for the office engine (docreader.lib.reader.office): shows the document's text and
// its pages, sheets or slides read through Apache POI (doc, docx, xls, xlsx, ppt, pptx) or as plain text (txt).
package docreader.lib.reader.office.system;

/**
 * Tools of the open document: the pen and callout drawing mode (0 off, 1 pen, 2 eraser).
 */
public final class SysKit {
    private final CalloutManager calloutManager = new CalloutManager();

    public CalloutManager getCalloutManager() {
        return calloutManager;
    }

    public static final class CalloutManager {
        private int drawingMode;

        public void setDrawingMode(int mode) {
            this.drawingMode = mode;
        }
    }
}
