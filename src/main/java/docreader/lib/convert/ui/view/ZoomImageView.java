/*
 * Draws the drawable through drawMatrix, which is baseMatrix (the drawable fitted and centred in
 * the view) followed by transformMatrix (zoom and pan). Every touch goes to the scale and gesture
 * detectors; translate, scaleBy and the zoom animation change transformMatrix, and each change
 * ends in apply, which rebuilds drawMatrix, clamps the pan and records displayRect. fit recomputes
 * baseMatrix when the drawable or the size changes, and a new drawable also clears the zoom. While
 * swipingToDismiss the clamping is skipped, so the image can leave its place, and lifting the
 * finger animates it back.
 */
package docreader.lib.convert.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.appcompat.widget.AppCompatImageView;

import docreader.ui.widget.FlingRunner;
import docreader.ui.widget.ZoomCancelListener;
import docreader.ui.widget.ZoomEndListener;
import docreader.ui.widget.ZoomGestureListener;
import docreader.ui.widget.ZoomResetUpdater;
import docreader.ui.widget.ZoomScaleListener;
import docreader.ui.widget.ZoomScaleUpdater;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * An image fitted to the view that can be pinched and double-tapped to zoom, dragged and flung
 * while zoomed. transformMatrix is the zoom over the fitted image: its scale is 1 when fitted.
 */
public class ZoomImageView extends AppCompatImageView {

    public final Matrix baseMatrix = new Matrix();
    public final Matrix transformMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for Matrix.getValues: index 0 is the x scale, 2 and 5 the x and y translation.
     */
    public final float[] matrixValues = new float[9];
    /**
     * The image's on-screen bounds from the last apply; left as it was while there is no drawable.
     */
    public final RectF displayRect = new RectF();
    public float lastScale = 1f;
    public boolean swipeToDismissEnabled;
    public boolean swipingToDismiss;
    public boolean disallowPagingWhenZoomed;
    /**
     * Starts as a no-op so callers need no null check.
     */
    public Function1<Float, Unit> dismissProgressListener = progress -> Unit.INSTANCE;
    public OnClickListener clickListener;
    public OnLongClickListener longClickListener;
    public ValueAnimator zoomAnimator;
    public final int touchSlop;
    public final OverScroller scroller;
    public final FlingRunner flingRunnable = new FlingRunner(this);
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is what makes setImageMatrix in apply take effect.
        setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
    }

    /**
     * Maps the drawable's intrinsic bounds through drawMatrix; for example, a 100x50 image fitted
     * in a 400x400 view is scaled by 4 to 400x200 and placed with its top at 100.
     */
    public static RectF computeDisplayRect(ZoomImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        view.drawMatrix.mapRect(rect);
        return rect;
    }

    public Function1<Float, Unit> getDismissProgressCallback() {
        return dismissProgressListener;
    }

    public float getCurrentZoom() {
        // Reads only transformMatrix's x scale, so 1 means fitted whatever baseMatrix's scale is;
        // scaleBy always scales x and y alike.
        transformMatrix.getValues(matrixValues);
        return matrixValues[0];
    }

    public float getViewWidth() {
        return getWidth();
    }

    public float getViewHeight() {
        return getHeight();
    }

    /** Moves the image against the finger's travel, or, when absolute, to the given offset. */
    public void translate(float dx, float dy, boolean absolute) {
        if (absolute) {
            // Absolute mode moves by the difference from the current translation, for example from
            // 30 to 10 by -20, and leaves the scale alone.
            transformMatrix.getValues(matrixValues);
            transformMatrix.postTranslate(dx - matrixValues[2], dy - matrixValues[5]);
        } else {
            transformMatrix.postTranslate(-dx, -dy);
        }
        apply();
    }

    public void scaleBy(float factor, float pivotX, float pivotY) {
        // Scaling about the pivot keeps that point fixed on screen, though the centring or
        // clamping in apply may then move the image.
        transformMatrix.postScale(factor, factor, pivotX, pivotY);
        apply();
    }

    public void animateZoomTo(float scale, float pivotX, float pivotY) {
        // Starts from the current zoom, so a new animation picks up wherever the zoom has got to.
        ValueAnimator animator = ValueAnimator.ofFloat(getCurrentZoom(), scale);
        animator.addUpdateListener(new ZoomScaleUpdater(this, pivotX, pivotY));
        // Started once the touch that asks for it is handled: that touch's onDown stops the running zoom.
        post(() -> {
            zoomAnimator = animator;
            animator.start();
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Kept here instead of registered with View: onTouchEvent never calls super, so View's own
        // click handling would never fire.
        clickListener = listener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Needed because the superclass constructor can set a drawable from XML before this
        // class's fields exist; fit then returns early because the width is still 0.
        if (transformMatrix != null) {
            transformMatrix.reset();
        }
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and true is returned for every action so the view keeps
        // getting the rest of the gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (swipingToDismiss && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // A released swipe slides back to its place.
            transformMatrix.getValues(matrixValues);
            ValueAnimator back = ValueAnimator.ofFloat(0f, 1f);
            // The animation starts from the current y translation, since a dismiss swipe moves the
            // image up or down.
            back.addUpdateListener(new ZoomResetUpdater(matrixValues[5], this, null));
            back.addListener(new ZoomEndListener(this));
            back.addListener(new ZoomCancelListener(this));
            back.start();
        }
        return true;
    }

    private void fit() {
        Drawable drawable = getDrawable();
        // Nothing is fitted before layout or for a drawable with no intrinsic size, because
        // setRectToRect needs a non-empty source rectangle.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    private void apply() {
        // Rebuilt from scratch each time, with the base fit applied first and then the zoom and
        // pan.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(transformMatrix);
        RectF bounds = computeDisplayRect(this);
        if (bounds != null && !swipingToDismiss) {
            // Keeps the image centred while smaller than the view and its edges on the view's edges while larger.
            float dx = bounds.width() <= getWidth() ? (getWidth() - bounds.width()) / 2f - bounds.left
                    : bounds.left > 0 ? -bounds.left : bounds.right < getWidth() ? getWidth() - bounds.right : 0f;
            // For example, an image 200 tall in a 400-tall view with its top at 150 moves by 100 -
            // 150 = -50 to be centred; one 800 tall with its top at 30 moves by -30 so no gap
            // shows above it.
            float dy = bounds.height() <= getHeight() ? (getHeight() - bounds.height()) / 2f - bounds.top
                    : bounds.top > 0 ? -bounds.top : bounds.bottom < getHeight() ? getHeight() - bounds.bottom : 0f;
            // The correction also goes into transformMatrix, so the next gesture starts from the
            // clamped position and does not snap back.
            transformMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
            bounds.offset(dx, dy);
        }
        if (bounds != null) {
            displayRect.set(bounds);
        }
        setImageMatrix(drawMatrix);
    }
}
