package docreader.lib.edit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.AppLogger;

import entity.ColorItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Draws each entry of points as a dot, then path. Nothing in this class adds to points or path.
 */
public class SignView extends View
{
    public final Paint paint;
    public int color;
    public Path path;
    public final ArrayList<ArrayList<PointF>> strokes;
    public float strokeWidth;
    public final ArrayList points;
    public float scale;

    static
    {
        AppLogger.forClass(SignView.class);
    }

    public SignView(Context context, @Nullable AttributeSet attributeset)
    {
        super(context, attributeset, 0, 0);
        paint = new Paint();
        // The default color item is read here; its value is not used.
        ColorItem defaultItem = ColorItem.DEFAULT;
        // 0xFF000000 as a signed int: opaque black.
        color = -16777216;
        strokeWidth = 8.0F;
        strokes = new ArrayList();
        path = new Path();
        points = new ArrayList();
        scale = 1.0F;
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas)
    {
        PointF point;
        // The update clause draws each point just after next() returns it. A round-capped point
        // has the stroke width as its diameter, so the dot matches the path's line width.
        for (Iterator iterator = points.iterator(); iterator.hasNext(); canvas.drawPoint(
                ((PointF) (point)).x,
                ((PointF) (point)).y,
                paint))
        {
            point = (PointF) iterator.next();
        }

        canvas.drawPath(path, paint);
    }
}
