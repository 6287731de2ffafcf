/*
 * Draws effects behind a LinearLayout's children: an expanding, fading circle in the theme's
 * primary colour while rippling is set, and a primary-coloured stroke border whose alpha comes
 * from highlightAlpha while highlighted is set. Callers drive both effects through setFraction and
 * setHlAlpha, which store the value and request a redraw, so they can be called from an animator
 * on any thread.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import pdf.reader.editor.office.R;

import ui.market.AttrResolver;

public class RippleView extends LinearLayout {
    public final Paint strokePaint;
    public final Paint ripplePaint;
    public boolean highlighted;
    public int highlightAlpha;
    public final int primaryColor;
    public float fraction;
    public boolean rippling;

    public RippleView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(20);
        ripplePaint = new Paint();
        // Resolved once at construction; its alpha byte caps the ripple's opacity, and its RGB
        // part is reused by both the ripple and the border.
        primaryColor = getResources().getColor(AttrResolver.resolveAttrResourceId(R.attr.colorPrimary, context, R.color.th_primary));
        strokePaint.setColor(primaryColor);
    }

    @Override
    public final void dispatchDraw(final Canvas canvas) {
        if (rippling) {
            // The centre sits two thirds across and halfway down, and the radius is the larger of
            // those offsets; e.g. 300x90 gives centre (200, 45) and radius 200, so fraction 0.5
            // draws radius 100 at alpha round(0.5*255)=128 for an opaque primary colour.
            final float x = (getWidth() << 1) / 3f;
            final float y = getHeight() / 2f;
            final float radius = Math.max(x, y);
            // The ripple fades out while it grows
            final int alpha = Math.round((1 - fraction) * (primaryColor >>> 24));
            final Paint ripplePaint = this.ripplePaint;
            // The shared paint's colour is restored after drawing so the per-frame alpha never
            // carries over into the next draw.
            final int oldColor = ripplePaint.getColor();
            ripplePaint.setColor(alpha << 24 | (primaryColor & 0xFFFFFF));
            canvas.drawCircle(x, y, radius * fraction, ripplePaint);
            ripplePaint.setColor(oldColor);
        }
        if (highlighted) {
            final Paint strokePaint = this.strokePaint;
            final int oldColor = strokePaint.getColor();
            strokePaint.setColor(oldColor & 0xFFFFFF | highlightAlpha << 24);
            canvas.drawRect(0, 0, getWidth(), getHeight(), strokePaint);
            strokePaint.setColor(oldColor);
        }
        // Children are drawn after the ripple and border, so both effects appear beneath them.
        super.dispatchDraw(canvas);
    }

    public void setFraction(final float fraction) {
        this.fraction = fraction;
        postInvalidate();
    }

    public void setHlAlpha(final int hlAlpha) {
        this.highlightAlpha = hlAlpha;
        postInvalidate();
    }
}
