/*
 * Freehand signature pad: a touch down starts a stroke in draw, and moves and the lift add points
 * to it. Each handled move or lift asks for a redraw. onDraw rebuilds one smoothed Path from all
 * strokes and draws it over a guide line at 67% of the height, with a "sign here" hint while there
 * are no strokes. It also compares the emptiness of the path, the strokes and undoStack with the
 * previous frame. On a change it updates the undo, redo, clear and done buttons of the
 * HandDrawActivity reached through listener.
 */
package docreader.lib.edit.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.AppLogger;
import app.device.DensityUtils;

import entity.ColorItem;

import com.artifex.mupdfdemo.SignPath;

import docreader.lib.edit.ui.activity.HandDrawActivity;

import edit.listener.PaintViewCallback;

import java.util.ArrayList;
import java.util.Iterator;

import pdf.reader.editor.office.R;

public class PaintView extends View
{
    /**
     * Rebuilt from draw's strokes on every onDraw, so it holds nothing between frames.
     */
    public final Path path = new Path();
    public final Paint paint = new Paint();
    public SignPath draw;
    public float strokeWidth;
    public int color;
    /**
     * Last point accepted into the stroke; addPoint measures movement from here, not from the
     * previous touch event.
     */
    public float lastX;
    public float lastY;
    /**
     * While true, touches add nothing; the next lift clears it and asks the listener to hide the
     * pen and stroke area.
     */
    public boolean mask;
    public PaintListener listener;
    /**
     * Emptiness seen in the previous onDraw; all three start true, and the listener is notified
     * only when one of them changes.
     */
    public boolean pathEmpty;
    public boolean drawEmpty;
    public boolean undoEmpty;
    public final Paint linePaint;
    public final Paint hintPaint;
    public final ArrayList<ArrayList<PointF>> undoStack;
    public final Rect textBounds;

    static
    {
        AppLogger.forClass(PaintView.class);
    }

    public PaintView(Context context, @Nullable AttributeSet attributeset)
    {
        super(context, attributeset, 0, 0);
        draw = new SignPath();
        strokeWidth = 15F;
        // The default color item is read here; its value is not used.
        ColorItem defaultItem = ColorItem.DEFAULT;
        color = -16777216;
        mask = false;
        pathEmpty = true;
        drawEmpty = true;
        undoEmpty = true;
        linePaint = new Paint();
        hintPaint = new Paint();
        undoStack = new ArrayList<>();
        textBounds = new Rect();

        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);

        hintPaint.setAntiAlias(true);
        hintPaint.setColor(getContext().getColor(R.color.bottom_sheet_sub_title));
        float scaledDensity = (Resources.getSystem().getDisplayMetrics()).scaledDensity;
        // Converts 28sp to pixels, rounding to nearest: with scaledDensity 2.0, 56.5 truncates to
        // 56.
        int textSize = (int) (scaledDensity * 28.0F + 0.5F);
        hintPaint.setTextSize(textSize);

        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Alpha 125 of 255 leaves the hint about half transparent.
        hintPaint.setAlpha(125);

        linePaint.setAntiAlias(true);
        @ColorInt
        int color = getContext().getColor(R.color.snack_bar_blue);
        linePaint.setColor(color);
        linePaint.setStyle(Paint.Style.STROKE);
        float density = DensityUtils.dpToPx(1.0F);
        linePaint.setStrokeWidth(density);
    }

    /**
     * Movement below 2 pixels on both axes leaves lastX and lastY unchanged, so small moves add
     * up: from lastX 100, x 101.5 is skipped but a later x 102 is recorded. Points with a negative
     * coordinate are dropped, and points are added only while draw already holds a stroke.
     */
    public final void addPoint(float x, float y)
    {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= 2F || dy >= 2F)
        {
            if (x < 0 || y < 0)
            {
                return;
            }
            if (draw != null && !draw.isEmpty())
            {
                draw.addPoint(x, y);
            }
            lastX = x;
            lastY = y;
        }
        // Runs on every call, whether or not the point was kept.
        undoStack.clear();
    }

    public int getColor()
    {
        return color;
    }

    public SignPath getDraw()
    {
        return draw;
    }

    public boolean getMask()
    {
        return mask;
    }

    public float getStrokeWidth()
    {
        return strokeWidth;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas)
    {
        path.reset();
        Iterator<ArrayList<PointF>> strokeIterator = draw.iterator();
        while (strokeIterator.hasNext())
        {
            ArrayList<PointF> stroke = strokeIterator.next();
            // Example with points (0,0), (10,0), (20,10): moveTo(0,0), quadTo(0,0,5,0),
            // quadTo(10,0,15,5), then lineTo(20,10). Each point serves as a control point, the
            // curve passes through segment midpoints, and the final lineTo reaches the last point.
            if (stroke.size() >= 2)
            {
                Iterator<PointF> pointIterator = stroke.iterator();

                PointF first = pointIterator.next();
                float x = first.x;
                float y = first.y;

                path.moveTo(x, y);
                while (pointIterator.hasNext())
                {
                    PointF point = pointIterator.next();
                    float x2 = point.x;
                    float y2 = point.y;
                    // Curve through the midpoint of each segment to smooth the stroke
                    path.quadTo(x, y, (x2 + x) / 2F, (y2 + y) / 2F);

                    y = y2;
                    x = x2;
                }
                path.lineTo(x, y);

            }
            else
            {
                // A one-point stroke is drawn as a dot; the round cap gives it the stroke width as
                // its diameter.
                PointF point = stroke.get(0);
                canvas.drawPoint(point.x, point.y, paint);
            }
        }

        // Comparing with the cached flags limits button updates to transitions, such as the first
        // stroke or a clear, instead of every frame.
        if (path.isEmpty() != pathEmpty || draw.isEmpty() != drawEmpty || undoStack.isEmpty() != undoEmpty)
        {

            pathEmpty = path.isEmpty();
            drawEmpty = draw.isEmpty();
            undoEmpty = undoStack.isEmpty();

            if (listener != null)
            {
                boolean drawIsEmpty = draw.isEmpty();
                boolean undoIsEmpty = undoStack.isEmpty();
                HandDrawActivity activity = ((PaintViewCallback) listener).activity;
                // The top buttons stay visible while either the strokes or undoStack hold
                // something; undo, clear and done depend only on the strokes.
                activity.topButtons.setVisibility(drawIsEmpty && undoIsEmpty ? View.GONE : View.VISIBLE);
                activity.redoView.setEnabled(!undoIsEmpty);
                activity.redoView.setImageResource(undoIsEmpty ? R.drawable.ic_vector_redo_disable : R.drawable.ic_vector_redo);
                View undoButton = activity.undoView;
                boolean hasDrawing = !drawIsEmpty;
                undoButton.setEnabled(hasDrawing);
                activity.undoView.setImageResource(drawIsEmpty ? R.drawable.ic_vector_withdraw_disable : R.drawable.ic_vector_withdraw);
                activity.clearButton.setImageResource(drawIsEmpty ? R.drawable.ic_vector_sign_clean_disable : R.drawable.ic_vector_sign_clean);
                activity.clearButton.setEnabled(hasDrawing);
                activity.doneButton.setEnabled(hasDrawing);
            }
        }
        if (draw.isEmpty())
        {
            textBounds.setEmpty();
            String s = getResources().getString(R.string.sign_here);
            hintPaint.getTextBounds(s, 0, s.length(), textBounds);
            float textX = getWidth() / 2F;
            // Puts the text's descent 8dp above the guide line at 67% of the height, so the hint
            // sits just over it.
            float textY = getHeight() * 0.67f - hintPaint.getFontMetrics().descent - DensityUtils.dpToPx(8.0F);
            canvas.drawText(s, textX, textY, hintPaint);
        }

        // The guide line is drawn before the path, so strokes paint over it.
        canvas.drawLine(0F, getHeight() * 0.67f, getWidth(), getHeight() * 0.67f, linePaint);
        canvas.drawPath(path, paint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionevent)
    {
        float x = motionevent.getX();
        float y = motionevent.getY();
        switch (motionevent.getAction())
        {
            default:
                return false;

            // ACTION_DOWN; returning true here is what makes the view receive the rest of the
            // gesture.
            case 0:
                if (mask)
                {
                    return true;
                }

                if (draw == null)
                {
                    draw = new SignPath();
                }
                // Only the stroke start is clamped to 0; lastX and lastY keep the raw values.
                float startX = x;
                if (startX < 0)
                {
                    startX = 0F;
                }
                float startY = y;
                if (startY < 0)
                {
                    startY = 0F;
                }
                draw.newStart(startX, startY);
                lastX = x;
                lastY = y;
                undoStack.clear();
                return true;

            // ACTION_UP: a masked gesture ends here without adding a point; otherwise control
            // falls through and the lift point is added like a move.
            case 1:
                if (mask)
                {
                    mask = false;
                    if (listener != null)
                    {
                        ((PaintViewCallback) listener).hidePenAndStrokeArea();
                    }
                    return true;
                }
                // falls through

            case 2:
                if (mask)
                {
                    return true;
                }
                addPoint(x, y);
                break;
        }
        // postInvalidate lets onDraw rebuild the path and refresh the button state.
        postInvalidate();
        return false;
    }

    /**
     * One paint draws the whole path, so a new color here, or a new width in setStroke, changes
     * every stroke already drawn, not only later ones.
     */
    public void setColor(int color)
    {
        this.color = color;
        paint.setColor(color);
        postInvalidate();
    }

    public void setListener(PaintListener listener)
    {
        this.listener = listener;
    }

    public void setStroke(float width)
    {
        strokeWidth = width;
        paint.setStrokeWidth(width);
        postInvalidate();
    }

    /**
     * Has no methods; onDraw and onTouchEvent cast it to PaintViewCallback, so the listener must
     * be of that class.
     */
    public interface PaintListener { }
}
