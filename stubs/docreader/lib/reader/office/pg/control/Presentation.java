// Stand-in for the office engine (docreader.lib.reader.office): shows the document's text and
// its pages, sheets or slides read through Apache POI (doc, docx, xls, xlsx, ppt, pptx) or as plain text (txt).
package docreader.lib.reader.office.pg.control;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import docreader.lib.reader.office.pg.model.PGModel;
import docreader.lib.reader.office.pg.view.SlideDrawKit;
import docreader.lib.reader.office.system.IMainFrame;
import docreader.lib.reader.office.system.OfficeViews;

/**
 * One slide at a time, drawn to fit; a tap on the left or right edge goes to the slide before or
 * after, a tap in the middle goes to the host screen.
 */
public class Presentation extends FrameLayout implements OfficeViews.PartView {
    private final IMainFrame frame;
    private final PGModel pgModel;
    private final ImageView slideView;
    private final GestureDetector detector;
    private int currentSlide;
    private String query;

    public Presentation(Context context, IMainFrame frame, PGModel pgModel) {
        super(context);
        this.frame = frame;
        this.pgModel = pgModel;
        setBackgroundColor(Color.DKGRAY);
        slideView = new ImageView(context);
        slideView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(slideView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (e.getX() < getWidth() / 4f && currentSlide > 0) {
                    showPart(currentSlide - 1, null);
                    frame.onPageChanged(currentSlide);
                } else if (e.getX() > getWidth() * 3 / 4f && currentSlide + 1 < pgModel.getSlideCount()) {
                    showPart(currentSlide + 1, null);
                    frame.onPageChanged(currentSlide);
                } else {
                    frame.onEventMethod(Presentation.this, e, null, e.getX(), e.getY(), OfficeViews.EVENT_SINGLE_TAP);
                }
                return true;
            }
        });
        if (pgModel.getSlideCount() > 0) {
            showPart(0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public PGPrintMode getPrintMode() {
        return new PGPrintMode(pgModel.getSlideCount());
    }

    /**
     * The text marked on the slide shown (the found text), used when drawing slides.
     */
    public String getEditor() {
        return query;
    }

    @Override
    public void showPart(int index, String query) {
        this.currentSlide = index;
        this.query = query;
        slideView.setImageBitmap(SlideDrawKit.instance().slideToImage(pgModel, query, pgModel.getSlide(index)));
    }

    @Override
    public int getCurrentPart() {
        return currentSlide;
    }
}
