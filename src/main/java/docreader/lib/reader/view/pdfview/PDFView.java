/*
 * Renders a PDF as a strip of pages along one axis and scrolls it by touch. load copies a
 * Configurator's settings, resets the view and opens the file with Pdfium on a worker thread. The
 * result is posted back, and unless a newer load or recycle has bumped loadGeneration, onLoaded
 * starts the rendering thread, lays the pages out and jumps to the requested page. computeLayout
 * fills per-page arrays that onDraw, paging and scrolling all read, with offset as the scroll
 * position along the axis. onDraw draws cached page bitmaps and queues render requests for missing
 * ones, and page changes go out through reportPage.
 */
package docreader.lib.reader.view.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.util.HashSet;
import java.util.Set;

import app.common.AppLogger;
import indicator.PageIndicatorView;
import listener.ErrorListener;
import listener.LoadListener;
import listener.PageListener;
import listener.RenderListener;
import pdfcallback.PdfCallbacks;
import pdfmodel.PagePart;
import pdfrender.CacheManager;
import pdfrender.PdfFile;
import pdfrender.RenderingHandler;
import policy.FitPolicy;
import source.FileSource;

/**
 * Shows a PDF's pages one after the other, vertically or horizontally, drawn through Pdfium on a
 * rendering thread. A Configurator sets it up and loads the file; listeners hear about the load,
 * errors, the first drawn page and page changes.
 */
public class PDFView extends View {
    public static final AppLogger LOGGER = new AppLogger("PDFView");

    /** 0 nothing, 1 loading, 2 loaded, 3 first page shown, 4 failed. */
    public int state = 0;
    /**
     * Replaced as a whole on each load, so listeners from an earlier file stop hearing events.
     */
    public PdfCallbacks callbacks = new PdfCallbacks();
    public PdfFile pdfFile;
    public final CacheManager cacheManager = new CacheManager();
    public HandlerThread renderingThread;
    public RenderingHandler renderingHandler;

    private boolean horizontal;
    private boolean swipeEnabled = true;
    private boolean annotationRendering;
    private boolean pageFling;
    private boolean pageSnap;
    private boolean autoSpacing;
    private int spacingPx;
    private FitPolicy fitPolicy = FitPolicy.WIDTH;

    private float offset;
    private int currentPage;
    /**
     * A page to show once layout exists, with -1 meaning none. load sets it, and so does jumpTo
     * when called before layout; onLoaded and onSizeChanged consume it.
     */
    private int pendingPage = -1;
    private int cacheOrder;
    /**
     * Incremented by every load and every recycle. A finished open whose generation no longer
     * matches is discarded.
     */
    private int loadGeneration;
    private boolean renderedOnce;
    /**
     * Indexed by page: start along the scroll axis, slot length, and drawn width and height. An
     * empty pageStarts means there is no layout yet.
     */
    private float[] pageStarts = new float[0];
    private float[] pageLengths = new float[0];
    private float[] pageWidths = new float[0];
    private float[] pageHeights = new float[0];
    private float contentLength;
    /**
     * Keys of the form page:widthxheight for requests sent but not yet drawn, so each missing
     * bitmap is asked for once.
     */
    private final Set<String> requested = new HashSet<>();
    private final Paint pagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint whitePaint = new Paint();
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        whitePaint.setColor(Color.WHITE);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or snap animation, so the finger takes over at once.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!swipeEnabled) {
                    return false;
                }
                // The distance is the previous position minus the current one. Dragging up in
                // vertical mode adds to offset and moves toward later pages.
                scrollToOffset(offset + (horizontal ? distanceX : distanceY));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!swipeEnabled || pdfFile == null) {
                    return false;
                }
                float velocity = horizontal ? velocityX : velocityY;
                if (pageFling) {
                    // Paging mode moves one page per fling. A negative velocity (finger moving up
                    // or left) goes to the next page, and pageOffset clamps past either end.
                    animateTo(pageOffset(currentPage + (velocity < 0 ? 1 : -1)));
                } else {
                    int start = Math.round(offset);
                    int max = Math.round(maxOffset());
                    if (horizontal) {
                        // Velocity is negated because offset grows opposite to the finger's
                        // motion. The fling is bounded to 0..maxOffset.
                        scroller.fling(start, 0, Math.round(-velocity), 0, 0, max, 0, 0);
                    } else {
                        scroller.fling(0, start, 0, Math.round(-velocity), 0, 0, 0, max);
                    }
                    postInvalidateOnAnimation();
                }
                return true;
            }
        });
    }

    /**
     * Sets up the view for a new file (dropping the one shown) and opens it on a background
     * thread.
     */
    public void load(Configurator configurator) {
        // Drops the previous file and bumps loadGeneration before anything is set up, so an open
        // still running for the old file is discarded when it returns.
        recycle();
        horizontal = configurator.readyMode;
        swipeEnabled = configurator.swipeHorizontal;
        annotationRendering = configurator.annotationRendering;
        pageFling = configurator.pageFling;
        pageSnap = configurator.pageSnap;
        autoSpacing = configurator.autoSpacing;
        // Spacing is given in dp: 8 dp at density 2.5 becomes 20 px.
        spacingPx = Math.round(configurator.spacing * getResources().getDisplayMetrics().density);
        fitPolicy = configurator.fitPolicy != null ? configurator.fitPolicy : FitPolicy.WIDTH;
        PdfCallbacks newCallbacks = new PdfCallbacks();
        newCallbacks.loadListener = configurator.loadListener;
        newCallbacks.errorListener = configurator.errorListener;
        newCallbacks.renderListener = configurator.renderListener;
        newCallbacks.pageChangeListener = configurator.pageChangeListener;
        newCallbacks.pageIndicator = configurator.pageIndicator;
        callbacks = newCallbacks;
        pendingPage = configurator.defaultPage;
        state = 1;
        final int generation = ++loadGeneration;
        final Context context = getContext();
        final FileSource source = configurator.source;
        final String password = configurator.password;
        new Thread(() -> {
            PdfFile file = null;
            Throwable error = null;
            // Any Throwable is caught, not just IOException, and handed to the main thread, so a
            // file Pdfium cannot open ends in onLoadError.
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(source.file, ParcelFileDescriptor.MODE_READ_ONLY)) {
                PdfiumCore core = new PdfiumCore(context);
                PdfDocument document = core.newDocument(fd, password);
                file = new PdfFile(core, document);
            } catch (Throwable t) {
                error = t;
            }
            final PdfFile loaded = file;
            final Throwable failure = error;
            post(() -> {
                // A stale result is disposed without touching the view's state, and no listener
                // hears of it.
                if (generation != loadGeneration) {
                    if (loaded != null) {
                        loaded.dispose();
                    }
                } else if (failure != null) {
                    onLoadError(failure);
                } else {
                    onLoaded(loaded);
                }
            });
        }, "PDFView loader").start();
    }

    private void onLoaded(PdfFile file) {
        pdfFile = file;
        state = 2;
        renderingThread = new HandlerThread("PDFView renderer");
        renderingThread.start();
        renderingHandler = new RenderingHandler(renderingThread.getLooper(), this);
        renderingHandler.running = true;
        computeLayout();
        if (callbacks.loadListener != null) {
            // Listeners get the page count before the first jump, so any page reported next falls
            // in a known range.
            callbacks.loadListener.loadComplete(file.pageCount);
        }
        // If the view has no size yet, jumpTo stores the page again and onSizeChanged applies it
        // after layout.
        int page = pendingPage < 0 ? 0 : pendingPage;
        pendingPage = -1;
        jumpTo(page);
    }

    private void onLoadError(Throwable t) {
        state = 4;
        ErrorListener errorListener = callbacks.errorListener;
        recycle();
        // Set again because recycle resets state to 0, and the failed state must survive it.
        state = 4;
        invalidate();
        if (errorListener != null) {
            errorListener.onError(t);
        } else {
            LOGGER.error("load pdf error", t);
        }
    }

    /**
     * Stops rendering and closes the file; the view shows nothing until the next load.
     */
    public void recycle() {
        loadGeneration++;
        if (renderingHandler != null) {
            // Rendering stops and its thread quits before the file is disposed, and the page cache
            // is emptied along with them.
            renderingHandler.stop();
            renderingHandler = null;
        }
        if (renderingThread != null) {
            renderingThread.quitSafely();
            renderingThread = null;
        }
        cacheManager.recycle();
        requested.clear();
        if (pdfFile != null) {
            pdfFile.dispose();
            pdfFile = null;
        }
        state = 0;
        renderedOnce = false;
        offset = 0;
        currentPage = 0;
        // With pageStarts empty, onDraw draws nothing and jumpTo stores its page until the next
        // layout.
        pageStarts = new float[0];
    }

    /**
     * Shows the given 0-based page (clamped to the document) and reports it as the current page.
     */
    public void jumpTo(int page) {
        if (pdfFile == null || pageStarts.length == 0) {
            pendingPage = page;
            return;
        }
        // Clamped to the page range: with 10 pages, 15 becomes 9 and -2 becomes 0. The offset
        // comes from pageOffset, so near the end the view may stop short of the page's start.
        page = Math.max(0, Math.min(page, pdfFile.pageCount - 1));
        scroller.forceFinished(true);
        offset = pageOffset(page);
        currentPage = page;
        reportPage();
        invalidate();
    }

    public void redraw() {
        invalidate();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pdfFile == null ? 0 : pdfFile.pageCount;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pdfFile != null) {
            // A page waiting from before the first layout wins over the current page. Otherwise
            // the same page stays in view after a resize.
            int page = pendingPage >= 0 ? pendingPage : currentPage;
            pendingPage = -1;
            computeLayout();
            jumpTo(page);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching ends rendering and closes the file; if the view is attached again, it stays
        // blank until load runs.
        recycle();
        if (callbacks.pageIndicator != null) {
            callbacks.pageIndicator.close();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // On finger up with snapping on, the view settles on the current page's start, unless this
        // gesture just started a fling or page animation.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pageSnap && scroller.isFinished() && pdfFile != null) {
            animateTo(pageOffset(currentPage));
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each scroller step goes through scrollToOffset, so clamping and page reporting also
            // apply to flings and animations.
            scrollToOffset(horizontal ? scroller.getCurrX() : scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PdfFile file = pdfFile;
        // A pageStarts length that differs from the page count means the layout is missing or out
        // of date, so nothing is drawn.
        if (file == null || pageStarts.length != file.pageCount || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float viewLength = horizontal ? getWidth() : getHeight();
        boolean drewPart = false;
        for (int page = 0; page < file.pageCount; page++) {
            float start = pageStarts[page] - offset;
            if (start + pageLengths[page] < 0 || start > viewLength) {
                continue;
            }
            RectF rect = pageRect(page, start);
            canvas.drawRect(rect, whitePaint);
            int width = Math.max(1, Math.round(rect.width()));
            int height = Math.max(1, Math.round(rect.height()));
            // The bitmap's longer side is capped at 2048 px. A 1080x3000 page scales by about
            // 0.683 to 737x2048, and the bitmap is stretched back to the page rectangle when
            // drawn.
            float shrink = Math.min(1f, 2048f / Math.max(width, height));
            width = Math.max(1, Math.round(width * shrink));
            height = Math.max(1, Math.round(height * shrink));
            String key = page + ":" + width + "x" + height;
            PagePart part = cacheManager.find(page, width, height);
            if (part != null) {
                // Once drawn, the key leaves the pending set, so the same size can be requested
                // again if the cache later lacks it.
                requested.remove(key);
                canvas.drawBitmap(part.bitmap, new Rect(0, 0, width, height), rect, pagePaint);
                drewPart = true;
            } else if (renderingHandler != null && requested.add(key)) {
                renderingHandler.addRenderingTask(page, width, height, false, ++cacheOrder, annotationRendering);
            }
        }
        // The first frame that draws any page bitmap notifies the render listener, once per load;
        // recycle resets renderedOnce.
        if (drewPart && !renderedOnce) {
            renderedOnce = true;
            final RenderListener renderListener = callbacks.renderListener;
            final int pageCount = file.pageCount;
            if (renderListener != null) {
                post(() -> renderListener.onInitiallyRendered(pageCount));
            }
        }
    }

    private RectF pageRect(int page, float start) {
        float width = pageWidths[page];
        float height = pageHeights[page];
        if (horizontal) {
            // Each page is centered across the axis and within its slot along it. This matters
            // when auto spacing makes the slot longer than the page.
            float left = start + (pageLengths[page] - width) / 2f;
            float top = (getHeight() - height) / 2f;
            return new RectF(left, top, left + width, top + height);
        }
        float left = (getWidth() - width) / 2f;
        float top = start + (pageLengths[page] - height) / 2f;
        return new RectF(left, top, left + width, top + height);
    }

    /**
     * Scales each page by the fit policy and places the pages along the scroll axis, with the set
     * spacing between them, or (auto spacing) each page taking a whole view length.
     */
    private void computeLayout() {
        PdfFile file = pdfFile;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (file == null || viewWidth == 0 || viewHeight == 0) {
            pageStarts = new float[0];
            return;
        }
        int count = file.pageCount;
        pageStarts = new float[count];
        pageLengths = new float[count];
        pageWidths = new float[count];
        pageHeights = new float[count];
        float position = 0;
        float viewLength = horizontal ? viewWidth : viewHeight;
        for (int i = 0; i < count; i++) {
            // Example, vertical, view 1000x2000, page 500x700, WIDTH: scale 2 gives 1000x1400, and
            // with 20 px spacing the next page starts at 1420. HEIGHT uses the height ratio, and
            // any other policy takes the smaller ratio so the page fits whole.
            float scaleWidth = viewWidth / (float) file.pageWidths[i];
            float scaleHeight = viewHeight / (float) file.pageHeights[i];
            float scale = fitPolicy == FitPolicy.WIDTH ? scaleWidth
                    : fitPolicy == FitPolicy.HEIGHT ? scaleHeight : Math.min(scaleWidth, scaleHeight);
            pageWidths[i] = file.pageWidths[i] * scale;
            pageHeights[i] = file.pageHeights[i] * scale;
            float length = horizontal ? pageWidths[i] : pageHeights[i];
            // Auto spacing gives each page a slot at least one view long, 2000 in the example,
            // with no gap.
            pageLengths[i] = autoSpacing ? Math.max(length, viewLength) : length;
            pageStarts[i] = position;
            position += pageLengths[i] + (autoSpacing ? 0 : spacingPx);
        }
        // The gap after the last page is taken off: two 1400 pages with 20 px spacing give a
        // contentLength of 2820.
        contentLength = autoSpacing ? position : position - spacingPx;
    }

    private float maxOffset() {
        float viewLength = horizontal ? getWidth() : getHeight();
        // With 2820 of content in a 2000 px view, offset ranges over 0..820. Content shorter than
        // the view gives 0.
        return Math.max(0, contentLength - viewLength);
    }

    private float pageOffset(int page) {
        if (pageStarts.length == 0) {
            return 0;
        }
        page = Math.max(0, Math.min(page, pageStarts.length - 1));
        // The page index is clamped, then its start is capped by maxOffset, so the last pages map
        // to the end of the scroll range.
        return Math.max(0, Math.min(pageStarts[page], maxOffset()));
    }

    private void animateTo(float target) {
        int start = Math.round(offset);
        int distance = Math.round(target) - start;
        if (horizontal) {
            scroller.startScroll(start, 0, distance, 0, 250);
        } else {
            scroller.startScroll(0, start, 0, distance, 250);
        }
        postInvalidateOnAnimation();
    }

    private void scrollToOffset(float newOffset) {
        offset = Math.max(0, Math.min(newOffset, maxOffset()));
        float viewLength = horizontal ? getWidth() : getHeight();
        float center = offset + viewLength / 2f;
        int page = 0;
        for (int i = 0; i < pageStarts.length; i++) {
            // The current page is the last one starting at or before the view's center. With
            // starts 0 and 1420, offset 500 and a 2000 px view, the center is 1500, so page 1.
            if (pageStarts[i] <= center) {
                page = i;
            }
        }
        if (page != currentPage) {
            currentPage = page;
            reportPage();
        }
        invalidate();
    }

    private void reportPage() {
        int count = getPageCount();
        PageListener pageListener = callbacks.pageChangeListener;
        if (pageListener != null) {
            pageListener.onPageChanged(currentPage, count);
        }
        PageIndicatorView indicator = callbacks.pageIndicator;
        if (indicator != null) {
            // The indicator counts from 1, the listener from 0.
            indicator.setPage(currentPage + 1, count);
        }
    }

    /**
     * The settings of one load. readyMode lays the pages out horizontally; swipeHorizontal lets the
     * user scroll them; spacing is in dp.
     */
    public class Configurator {
        public final FileSource source;
        public String password;
        public boolean swipeHorizontal = true;
        public FitPolicy fitPolicy = FitPolicy.WIDTH;
        public boolean annotationRendering;
        /**
         * A 0-based page. load stores it, and onLoaded or onSizeChanged clamps and shows it.
         */
        public int defaultPage;
        public boolean readyMode;
        /** Text selection is not offered by this view; the setting is kept as given. */
        public boolean textSelection;
        public ErrorListener errorListener;
        public PageIndicatorView pageIndicator;
        public LoadListener loadListener;
        public RenderListener renderListener;
        public PageListener pageChangeListener;
        public int spacing;
        public boolean pageFling;
        public boolean pageSnap;
        public boolean autoSpacing;

        public Configurator(FileSource source) {
            this.source = source;
        }

        /**
         * Configurator is an inner class tied to one PDFView, so load always applies to the view
         * that created it.
         */
        public void load() {
            PDFView.this.load(this);
        }
    }
}
