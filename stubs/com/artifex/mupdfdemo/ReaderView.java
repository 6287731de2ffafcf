// Stand-in for MuPDF's reader view (com.artifex.mupdfdemo): shows the adapter's page at the
// displayed index, fitted to the view and centred; a sideways fling turns the page.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Shows one adapter page at a time, fitted within the view and centred, and turns pages on a
 * sideways fling. MuPDF's ReaderView is an AdapterView that keeps neighbouring pages and supports
 * pinch zoom and scrolling; this stub holds a single child and cannot zoom.
 */
public class ReaderView extends ViewGroup {

    public interface PageChangeListener {
        void onPageChanged(int page);
    }

    protected Adapter mAdapter;
    protected int mCurrent;
    private View mChild;
    private PageChangeListener mPageChangeListener;
    private final GestureDetector mGestureDetector;

    public ReaderView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY) * 1.5f) {
                    setDisplayedViewIndex(mCurrent + (velocityX < 0 ? 1 : -1));
                    return true;
                }
                return false;
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        showChild(true);
    }

    public void setPageChangeListener(PageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public View getDisplayedView() {
        return mChild;
    }

    public void setDisplayedViewIndex(int index) {
        if (mAdapter != null) {
            index = Math.max(0, Math.min(index, mAdapter.getCount() - 1));
        }
        if (index == mCurrent && mChild != null) {
            return;
        }
        mCurrent = index;
        onMoveToChild(index);
        showChild(false);
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChanged(index);
        }
    }

    private void showChild(boolean rebuild) {
        if (mChild != null) {
            onUnsettle(mChild);
            if (mChild instanceof MuPageView) {
                ((MuPageView) mChild).releaseResources();
            }
            removeViewInLayout(mChild);
            mChild = null;
        }
        if (mAdapter == null || mAdapter.getCount() == 0) {
            requestLayout();
            return;
        }
        mCurrent = Math.max(0, Math.min(mCurrent, mAdapter.getCount() - 1));
        final View child = mAdapter.getView(mCurrent, null, this);
        mChild = child;
        onChildSetup(mCurrent, child);
        addViewInLayout(child, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
        requestLayout();
        invalidate();
        post(() -> b(this, child));
    }

    /** Settles the view once layout has happened. */
    public static void b(ReaderView readerView, View view) {
        if (view == readerView.mChild) {
            readerView.onSettle(view);
        }
    }

    protected void onMoveToChild(int index) {
    }

    protected void onChildSetup(int index, View view) {
    }

    protected void onSettle(View view) {
    }

    protected void onUnsettle(View view) {
    }

    /** A tap that turns no page; true when it was used. */
    protected boolean onTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (mChild != null) {
            mChild.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mChild == null) {
            return;
        }
        int width = mChild.getMeasuredWidth();
        int height = mChild.getMeasuredHeight();
        int left = (r - l - width) / 2;
        int top = (b - t - height) / 2;
        mChild.layout(left, top, left + width, top + height);
    }
}
