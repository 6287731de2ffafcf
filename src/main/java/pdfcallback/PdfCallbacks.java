package pdfcallback;

import indicator.PageIndicatorView;
import listener.ErrorListener;
import listener.LoadListener;
import listener.PageListener;
import listener.RenderListener;

/**
 * The listeners a PDF view reports to, as its configurator set them.
 */
public class PdfCallbacks {
    public LoadListener loadListener;
    public ErrorListener errorListener;
    public RenderListener renderListener;
    public PageListener pageChangeListener;
    public PageIndicatorView pageIndicator;
}
