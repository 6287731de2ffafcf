/*
 * Draws a switch: a rounded horizontal track, a shadowed round thumb whose position follows
 * progress from 0 at the left end to 1 at the right end, and, when checked and not disabled, a
 * fading disc that grows from the centre. setProgress stores the value and requests a redraw from
 * any thread, and checked swaps the track and thumb to the styled colours at the next draw.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.permission.ThemeAttrs;

public class ToggleView extends View {
    public final Paint shadowPaint;
    public Paint trackPaint;
    public Paint overlayPaint;
    public int onColor;
    public int offColor;
    public int overlayColor;
    public boolean disabled;
    public boolean checked;
    public float progress;
    public float density;

    public ToggleView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        shadowPaint = new Paint();
        // Colours are read by index from ThemeAttrs.themeAttrs, with fixed fallbacks when an
        // attribute is absent; the array is recycled in finally even if reading fails.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttrs.themeAttrs, 0, 0);
        try {
            onColor = typedArray.getColor(1, 0xFF87D065);
            offColor = typedArray.getColor(0, 0xFF5BA547);
        } finally {
            typedArray.recycle();
        }
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(0xFFB0B0B0);
        shadowPaint.setShadowLayer(5, 3, 3, 0x80000000);
        // A software layer is used because hardware-accelerated canvases on older platforms ignore
        // shadow layers on shapes, which would leave the thumb without its shadow.
        setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
        trackPaint = new Paint();
        trackPaint.setColor(0xFF868686);
        overlayPaint = new Paint();
        overlayPaint.setColor(0x7787D065);
        overlayColor = 0xFFB0B0B0;
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onDraw(@NonNull final Canvas canvas) {
        final float height = getHeight();
        final float width = getWidth();
        if (checked) {
            trackPaint.setColor(offColor);
            shadowPaint.setColor(onColor);
        }
        final float trackSize = 10 * density;
        final float trackHeight = 5 * density;
        final float trackTopRect = (height - trackSize) / 2;
        // The track ends sit 10dp either side of the centre; e.g. width 100 px at density 2 puts
        // the ends at 30 and 70, with end caps of radius 10 and a 20 px tall bar between them.
        final float trackLeftRect = (width - (10 * 2) * density) / 2;
        final float trackCenterY = height / 2;
        canvas.drawCircle(trackLeftRect, trackCenterY, trackHeight, trackPaint);
        final float trackRightRect = width - trackLeftRect;
        canvas.drawCircle(trackRightRect, trackCenterY, trackHeight, trackPaint);
        canvas.drawRect(trackLeftRect, trackTopRect, trackRightRect, height - trackTopRect, trackPaint);
        // Thumb moves from the left end to the right end of the track with the progress
        canvas.drawCircle((width - trackLeftRect * 2) * progress + trackLeftRect, trackCenterY, trackSize / 1.2f, shadowPaint);
        if (checked && !disabled) {
            // The overlay alpha falls from overlayColor's alpha (255) to 0 while its radius grows
            // to twice trackSize; at progress 0.5 and density 2 that is radius 20 px at alpha 128.
            final int alpha = Math.round((1 - progress) * (overlayColor >>> 24));
            overlayPaint.setColor(alpha << 24 | (overlayColor & 0xFFFFFF));
            canvas.drawCircle(width / 2, trackCenterY, trackSize * 2 * progress, overlayPaint);
        }
    }

    public void setProgress(final float progress) {
        this.progress = progress;
        postInvalidate();
    }
}
