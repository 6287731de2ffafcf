/*
 * Holds a final reference to one PDFViewerPresenter instance.
 */
package docreader.lib.reader.presenter;

public final class PDFViewerPresenterRef {
   public final PDFViewerPresenter presenter;

   public PDFViewerPresenterRef(PDFViewerPresenter presenter) {
      this.presenter = presenter;
   }
}
