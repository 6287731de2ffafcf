/*
 * Shows a movable, resizable outlined box with a close icon at its top-left corner and a resize
 * handle at its bottom-right. The view handles its own touches: the down event picks a region
 * (close icon, resize handle or body), move events shift or grow the view by laying it out again
 * with raw screen deltas, and the up event finishes the gesture and notifies the CloseListener
 * when the close icon was pressed. mWidth and mHeight carry the box size between drawing, resizing
 * and onScale. onScale moves and resizes the box in proportion when the size passed to it changes.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import compat.ColorCompat;

import pdf.reader.editor.office.R;

public class DragRectView extends View implements View.OnTouchListener {

    public DragRectView(Context context) {
        this(context, null);
    }

    /**
     * Box size in pixels, used by onDraw for the outline and by the resize and scale paths to lay
     * out the view. It is 200 by 200 unless the sizing constructor sets it.
     */
    private int mWidth = 200;
    private int mHeight = 200;

    public DragRectView(Context context, int width, int height) {
        super(context, null, 0);
        mWidth = width;
        mHeight = height;
        init();
    }

    public DragRectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private static final String TAG = "DragRectView";

    private Paint mPaint;
    private Paint.Style mStyle;
    private int mLineSize = 3;
    private int mIconSize = 50;

    private Bitmap mCloseBmp;
    private Bitmap mResizeBmp;
    private static final int MOVE_REGION     = 0x19;
    private static final int RESIZE_REGION     = 0x18;
    private static final int DELETE_REGION    = 0x17;
    private static final int CENTER   = 0x25;
    /**
     * Region chosen on ACTION_DOWN. It is reset to 0 on ACTION_UP, which matches no region case.
     */
    private int mTouchType;

    private Rect mCloseRect;
    private Rect mResizeRect;
    private Rect mRect;

    /**
     * Raw screen coordinates. lastX and lastY are updated after each move to give per-event
     * deltas, while downX and downY stay at the press point to measure total travel.
     */
    private int lastX;
    private int lastY;

    private int downX;
    private int downY;

    /**
     * The close icon is tested first, so a touch where the two icon rectangles overlap counts as
     * delete. Anything else, including the outline, counts as the body. The coordinates are
     * view-local.
     */
    private int getTouchRegion(View view, int x, int y) {
        if (mCloseRect.contains(x, y)) {
            return DELETE_REGION;
        }
        if (mResizeRect.contains(x, y)) {
            return RESIZE_REGION;
        }

        return CENTER;
    }

    private void init() {
        setOnTouchListener(this);

        mPaint = new Paint();
        mStyle = Paint.Style.STROKE;

        mPaint.setColor(0xFF000000);
        mPaint.setAntiAlias(true);

        // One-shot listener that redraws after the first layout, when getWidth and getHeight are
        // known for placing the resize icon, and then removes itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                invalidate();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        //init Bitmap

        Drawable closeDrawable = ColorCompat.getDrawable(getContext(), R.drawable.ic_sign_close);
        // Each drawable is rasterized once at its intrinsic size. Bitmap.createBitmap throws if
        // that size is zero or negative.
        mCloseBmp = Bitmap.createBitmap(closeDrawable.getIntrinsicWidth(), closeDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mCloseBmp);
        closeDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        closeDrawable.draw(canvas);

        Drawable resizeDrawable = ColorCompat.getDrawable(getContext(), R.drawable.ic_sign_resize);
        mResizeBmp = Bitmap.createBitmap(resizeDrawable.getIntrinsicWidth(), resizeDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas resizeCanvas = new Canvas(mResizeBmp);
        resizeDrawable.setBounds(0, 0, resizeCanvas.getWidth(), resizeCanvas.getHeight());
        resizeDrawable.draw(resizeCanvas);

        mCloseRect = new Rect();
        mResizeRect = new Rect();
        mRect = new Rect();

    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
            // draw rectangle
            canvas.save();
            mPaint.setStyle(mStyle);
            mPaint.setStrokeWidth(mLineSize);

            // The outline is inset by half of each icon so the icons sit centred on its corners.
            // For example, 48 px icons on a 200 by 200 box give the rectangle (24,24) to
            // (176,176).
            mRect.set(mCloseBmp.getWidth() / 2, mCloseBmp.getHeight() / 2, mWidth - mResizeBmp.getWidth() / 2, mHeight - mResizeBmp.getHeight() / 2);
            canvas.drawRect(mRect, mPaint);
            canvas.restore();

            // draw close icon
            mCloseRect.set(0, 0, mCloseBmp.getWidth(), mCloseBmp.getHeight());
            canvas.drawBitmap(mCloseBmp, null, mCloseRect, mPaint);

            // draw resize icon
            mResizeRect.set(getWidth() - mResizeBmp.getWidth(), getHeight() - mResizeBmp.getHeight(), getWidth(), getHeight());
            canvas.drawBitmap(mResizeBmp, null, mResizeRect, mPaint);

    }

    private int mLastW = -1;
    private int mLastH = -1;
    /**
     * Rescales position and size by the ratio of the new size to the last one. The first nonzero
     * call only records the baseline, and a zero dimension is ignored. For example, with a last
     * height of 1000 and a new height of 1500, top 200 becomes 300 and bottom 400 becomes 600, so
     * mHeight becomes 300. Integer division truncates.
     */
    public void onScale(int width, int height)
    {
        if(width == 0 || height == 0)
            return;

        if(mLastH <= 0) {
            mLastH = height;
        }

        if(mLastW <=0) {
            mLastW = width;
        }

        if(mLastH == height && mLastW == width)
            return;

        int top = getTop(), bottom = getBottom();
        int left = getLeft(), right = getRight();
        if(mLastH != height)
        {
            top = getTop() * height / mLastH;
            bottom = getBottom() * height / mLastH;

        }

        if(mLastW != width)
        {
            left = getLeft() * width / mLastW;
            right = getRight() * width / mLastW;
        }


        mWidth = right - left;
        mHeight = bottom - top;

        mLastH = height;
        mLastW = width;

        layout(left, top, right, bottom);
        invalidate();

    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {

        // Stops the parent from intercepting the rest of this gesture while the box is dragged.
        view.getParent().requestDisallowInterceptTouchEvent(true);

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int)ev.getRawX();
                downY = (int)ev.getRawY();
                lastX = (int)ev.getRawX();
                lastY = (int)ev.getRawY();
                // The hit test uses local coordinates, but deltas use raw ones, because the view
                // moves under the finger and would shift its local coordinates.
                mTouchType = getTouchRegion(view, (int)ev.getX(), (int)ev.getY());
                break;
            default:
                break;
        }

        handleDrag(view, ev, action);

        invalidate();

        // The event is consumed so the following move and up events reach this listener.
        return true;
    }

    /**
     * Lays the view out again at mWidth by mHeight from its current top-left, then reads the size
     * back from the resulting bounds.
     */
    private void handleSizeChanged(View view) {

        view.layout(getLeft(), getTop(), getLeft() + mWidth, getTop() + mHeight);
        invalidate();

        mWidth = getRight() - getLeft();
        mHeight = getBottom() - getTop();
    }

    private void handleDrag(View view, MotionEvent ev, int action) {



            switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Delta since the previous event. For example, lastX 300 and a raw x of 312 move
                // the box 12 px right.
                int offsetX = (int)ev.getRawX() - lastX;
                int offsetY = (int)ev.getRawY() - lastY;

                switch (mTouchType) {
                    case CENTER:
                        center(view, offsetX, offsetY);
                        break;

                    case RESIZE_REGION:
                        resize(view, offsetX, offsetY);
                        break;

                    // Close fires once on release of a touch that started on the icon, not on move.
                    case DELETE_REGION:
                        break;

                    default:
                        break;
                }

                lastX = (int)ev.getRawX();
                lastY = (int)ev.getRawY();

                break;

            case MotionEvent.ACTION_UP:
                if(mTouchType == CENTER)
                {
                    // A body touch whose last move is within 10 px of the press point on both axes
                    // skips the final layout.
                    if(Math.abs(lastX - downX) > 10 || Math.abs(lastY - downY) > 10)
                        move(view);
                }
                else {
                    // Runs for both resize and close touches, so a release on the close icon also
                    // applies the current size before the listener fires.
                    handleSizeChanged(view);
                    if (mTouchType == DELETE_REGION && mListener != null) {
                        mListener.onClickClose();
                    }
                }
                mTouchType = 0;
                break;

            default:
                break;
        }
    }

    /**
     * Lays the view out again with its own current edges, then syncs mWidth and mHeight to them.
     */
    private void move(View view)
    {
        view.layout(getLeft(), getTop(), getRight(), getBottom());

        invalidate();

        mWidth = getRight() - getLeft();
        mHeight = getBottom() - getTop();

    }

    /**
     * Shifts all four edges by the same delta, so the size is unchanged.
     */
    private void center(View view, int x, int y) {

        view.layout(view.getLeft() + x, view.getTop() + y,
                view.getRight() + x, view.getBottom() + y);

        invalidate();
    }

    /**
     * Grows from the fixed top-left corner with a 150 px minimum per side. For example, a width of
     * 160 with x = -20 gives 140, which is raised to 150.
     */
    private void resize(View view, int x, int y) {
        mHeight += y;
        mWidth += x;
        if (mHeight < 150) {
            mHeight = 150;
        }
        if (mWidth < 150) {
            mWidth = 150;
        }
        view.layout(getLeft(), getTop(), getLeft() + mWidth, getTop() + mHeight);

        invalidate();
    }

    /**
     * May be null, in which case a press on the close icon only applies the size layout.
     */
    private CloseListener mListener;

    public void setListener(CloseListener listener)
    {
        mListener = listener;
    }

    public interface CloseListener {
        void onClickClose();
    }
}
