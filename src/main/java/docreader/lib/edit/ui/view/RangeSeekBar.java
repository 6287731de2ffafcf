/*
 * A single-thumb slider: the thumb's position is held as a fraction in indicator.progress, and
 * every value the slider reports is worked out from that fraction. onSizeChanged lays out the
 * track from the view's size and padding. Both onDraw and moveTo then inset the track by half a
 * thumb width, so the two map between fraction and x the same way. Touch events move the thumb and
 * notify the listener in this order: start, each value, then stop. setRange and setProgress change
 * the value from code and redraw, but they do not notify the listener.
 */
package docreader.lib.edit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.device.DensityUtils;

import cq.RangeSeekBarIndicator;
import cq.RangeSeekBarState;
import cq.SeekListener;

/**
 * A one-thumb seek bar over [min, max] whose thumb (a RangeSeekBarIndicator) can show its value in
 * a bubble. The listener hears the start of a drag, each value and the end.
 */
public class RangeSeekBar extends View {
    public float minValue = 0f;
    public float maxValue = 100f;
    /**
     * Smallest step between values; 0 means any value.
     */
    public float minInterval = 0f;
    public final RangeSeekBarIndicator indicator;
    public SeekListener listener;

    /**
     * Track geometry in pixels. It stays 0 until onSizeChanged has run, except progressHeight,
     * which the constructor sets.
     */
    public int progressLeft;
    public int progressTop;
    public int progressWidth;
    public int progressHeight;
    public int progressPaddingRight;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int trackColor = Color.LTGRAY;
    public final int progressColor;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressHeight = DensityUtils.dpToPx(2.0f);
        progressColor = ContextCompat.getColor(context, pdf.reader.editor.office.R.color.colorAccent);
        indicator = new RangeSeekBarIndicator(this, attrs, true);
    }

    public final void setRange(float min, float max, float interval) {
        minValue = min;
        maxValue = max;
        minInterval = interval;
        invalidate();
    }

    public final void setProgress(float value) {
        // Turns the value into a fraction of the range. For example, a range of 10 to 50 and a
        // value of 30 give (30 - 10) / 40 = 0.5. An empty or reversed range gives 0 instead of
        // dividing by zero or a negative span.
        indicator.setProgress(maxValue > minValue ? (value - minValue) / (maxValue - minValue) : 0f);
        invalidate();
    }

    public final void setIndicatorTextStringFormat(String format) {
        indicator.textFormat = format;
        invalidate();
    }

    public final void setOnRangeChangedListener(SeekListener listener) {
        this.listener = listener;
    }

    /**
     * The thumb's value, kept to steps of minInterval.
     */
    public final float getValue() {
        float value = minValue + (maxValue - minValue) * indicator.progress;
        if (minInterval > 0) {
            // Worked example: with a range of 0 to 100, an interval of 5 and a progress of 0.43,
            // the raw value is 43. That rounds to 9 steps, giving 45. The Math.min call keeps a
            // rounded step from going past maxValue.
            value = Math.min(maxValue, minValue + Math.round((value - minValue) / minInterval) * minInterval);
        }
        return value;
    }

    /**
     * The one thumb's state, given for both ends.
     */
    public final RangeSeekBarState[] getRangeSeekBarState() {
        RangeSeekBarState state = new RangeSeekBarState();
        state.value = getValue();
        // The text drops the fraction, so a value of 45.0 shows as "45".
        state.indicatorText = String.valueOf((int) state.value);
        state.minReached = indicator.progress <= 0f;
        state.maxReached = indicator.progress >= 1f;
        // The same object fills both slots, so reading either end gives the one thumb.
        return new RangeSeekBarState[]{state, state};
    }

    public final int getProgressWidth() {
        return progressWidth;
    }

    public final int getProgressLeft() {
        return progressLeft;
    }

    public final int getProgressTop() {
        return progressTop;
    }

    public final int getProgressHeight() {
        return progressHeight;
    }

    public final int getProgressPaddingRight() {
        return progressPaddingRight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is tall enough for the thumb plus the value bubble above it, plus vertical
        // padding. Width takes the default.
        int height = (int) indicator.getScaledThumbHeight() + indicator.getIndicatorHeight()
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                View.resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        progressLeft = getPaddingLeft();
        progressPaddingRight = getPaddingRight();
        progressWidth = w - getPaddingLeft() - getPaddingRight();
        int thumbHeight = (int) indicator.getScaledThumbHeight();
        // The track is centred on the thumb, which sits below the bubble area.
        int centerY = getPaddingTop() + indicator.getIndicatorHeight() + thumbHeight / 2;
        progressTop = centerY - progressHeight / 2;
        indicator.layoutThumb(progressLeft + indicator.thumbWidth / 2, centerY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track runs from half a thumb width inside each end, so the thumb never draws past
        // it. For example, with left 10, width 200 and thumb 20, the track runs from 20 to 200,
        // and progress 0.5 puts the thumb at x 110.
        float half = indicator.thumbWidth / 2f;
        float start = progressLeft + half;
        float end = progressLeft + progressWidth - half;
        float thumbX = start + (end - start) * indicator.progress;
        trackPaint.setColor(trackColor);
        canvas.drawRect(start, progressTop, end, progressTop + progressHeight, trackPaint);
        trackPaint.setColor(progressColor);
        canvas.drawRect(start, progressTop, thumbX, progressTop + progressHeight, trackPaint);
        indicator.draw2(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while the thumb is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                indicator.pressed = true;
                indicator.updateIndicatorVisibility(true);
                if (listener != null) {
                    // onStartTracking is called before the first moveTo, so the listener hears the
                    // start before any value.
                    listener.onStartTracking();
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lifting point becomes the final value before onStopTracking is called.
                moveTo(event.getX());
                indicator.pressed = false;
                indicator.updateIndicatorVisibility(false);
                if (listener != null) {
                    listener.onStopTracking();
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float half = indicator.thumbWidth / 2f;
        float span = progressWidth - 2 * half;
        // Reverses the mapping onDraw uses. With the numbers above, x 110 gives (110 - 10 - 10) /
        // 180 = 0.5. A track no wider than the thumb gives 0.
        indicator.setProgress(span > 0 ? (x - progressLeft - half) / span : 0f);
        if (listener != null) {
            listener.onProgressChange(getValue());
        }
        invalidate();
    }
}
