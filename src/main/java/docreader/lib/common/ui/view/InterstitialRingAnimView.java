/*
 * Draws a ring centred in the view: a full background circle in one color, then an arc in the
 * primary color that starts at the top and runs clockwise by sweepAngle degrees. onMeasure derives
 * radius from the measured size, and onDraw reads radius and sweepAngle on every pass, so a new
 * sweepAngle shows only after the view is redrawn.
 */
package docreader.lib.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.DensityUtils;

import pdf.reader.editor.office.R;

import compat.ColorCompat;

public class InterstitialRingAnimView extends View {
    public static final int strokeWidth = DensityUtils.dpToPx(6.0F);
    public final Paint paint;
    public int radius;
    public float sweepAngle = 0;

    public InterstitialRingAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint();
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;


        // 创建矩形区域
        RectF rect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // 设置画笔样式,绘制背景圆环
        paint.setColor(ColorCompat.getColor(getContext(), R.color.interstitial_loading_ring_bg));
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the rect's edge, which is why onMeasure leaves room for half a
        // stroke on each side.
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        // Corner radii equal to half the square's side turn the rounded rect into a full circle.
        canvas.drawRoundRect(rect, radius, radius, paint);

        // 设置画笔样式，绘制进度
        paint.setColor(ColorCompat.getColor(getContext(), R.color.colorPrimary));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setAntiAlias(true);
        // Starting at -90 puts the arc's start at the top. A sweepAngle of 0 draws no arc and 360
        // draws a full ring, and the square cap extends each end by half a stroke.
        canvas.drawArc(rect, -90, sweepAngle, false, paint);
    }

    // 在 onMeasure 中计算半径
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Subtracting one full stroke keeps the outer edge inside the view. For example, on a 200
        // by 300 px view with an 18 px stroke, radius is (200 - 18) / 2 = 91, and the outer edge
        // reaches 91 + 9 = 100, half the width.
        radius = (Math.min(width, height) - strokeWidth) / 2;
    }
}
