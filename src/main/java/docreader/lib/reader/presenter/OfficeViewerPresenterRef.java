/*
 * Holds a final reference to one OfficeViewerPresenter instance.
 */
package docreader.lib.reader.presenter;

public final class OfficeViewerPresenterRef {
   public final OfficeViewerPresenter presenter;

   public OfficeViewerPresenterRef(OfficeViewerPresenter presenter) {
      this.presenter = presenter;
   }
}
