/*
 * Image view that draws a circle over its image, centred in the view, with a translucent white
 * fill and a thin border. The centre is recomputed when the size or layout changes. Each setter
 * updates the field and the paint together, then invalidates so the circle is redrawn.
 */
package docreader.lib.edit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.device.DensityUtils;

import pdf.reader.editor.office.R;

public class ScaleCircleView extends AppCompatImageView
{
    public float borderSize;
    public float radius;
    public float centerX;
    public float centerY;
    public Paint fillPaint;
    public Paint borderPaint;
    public int borderColor;

    public ScaleCircleView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        borderSize = DensityUtils.dpToPx(1F);
        borderColor = getResources().getColor(R.color.text_main, null);
        // Radius is in pixels, not dp, unlike the 1dp border.
        radius = 10F;
        initPaint(borderColor, borderSize);
        fillPaint = new Paint();
        fillPaint.setColor(getResources().getColor(R.color.white));
        // Alpha 0xcc is 204 of 255, about 80% opaque, so the image shows faintly through the fill.
        fillPaint.setAlpha(0xcc);
        fillPaint.setStyle(android.graphics.Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        
        invalidate();
    }

    private void initPaint(int color, float strokeWidth)
    {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
    }

    public int getBorderColor()
    {
        return borderColor;
    }

    public float getBorderSize()
    {
        return borderSize;
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Fill first, then the border at the same radius. The stroke is centred on the edge, so
        // half the border width lies outside the radius.
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        canvas.drawCircle(centerX, centerY, radius, borderPaint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // Recomputed only when the bounds changed; onSizeChanged already sets the same centre when
        // the size changes.
        if (changed)
        {
            centerX = width / 2.0F;
            centerY = height / 2.0F;
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2.0F;
        centerY = h / 2.0F;
    }

    public void setBorderPaintColor(int color)
    {
        borderPaint.setColor(color);
        borderColor = color;
        invalidate();
    }

    public void setBorderPaintSize(float size)
    {
        borderSize = size;
        borderPaint.setStrokeWidth(size);
        invalidate();
    }

    public void setRadius(float radius)
    {
        this.radius = radius;
        invalidate();
    }
}
