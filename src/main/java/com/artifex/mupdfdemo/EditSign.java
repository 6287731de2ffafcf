/*
 * Holds one placed signature (its raw strokes, box, offsets, stroke width and paint) and turns it
 * into drawable geometry. calculateSign does the work: it builds the on-screen border from
 * mOuterEdgeRect, the four offsets and the caller's adjustments. It then fits a signature of
 * mCurrentWidth by mCurrentHeight inside that border with padding, scales the stroke, and rebuilds
 * mDrawPath and mDiscretePoints from mRawPoints. The sizes, initial stroke and raw points must be
 * set before that call, because it divides by the current size. The getters hand out the live
 * objects, so callers read results and edit the button rectangles in place.
 */
package com.artifex.mupdfdemo;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditSign {
    /**
     * Strokes in signature-local units, each an ordered list of points; calculateSign multiplies
     * each point by the fit factor and adds the fitted start corner.
     */
    private ArrayList<ArrayList<PointF>> mRawPoints = new ArrayList<>();
    /**
     * Stored for callers; calculateSign does not read it.
     */
    private float mAspectRatio = 1.0f;

    /**
     * Base box in unscaled units; calculateSign shifts and widens it by the offsets before
     * multiplying by scale.
     */
    private RectF mOuterEdgeRect = new RectF();
    /**
     * Kept for callers; calculateSign does not read it.
     */
    private RectF mInitialEdgeRect = new RectF();

    /**
     * Rebuilt on every calculateSign call: strokes with several points go into this path, and
     * one-point strokes go into mDiscretePoints.
     */
    private Path mDrawPath = new Path();
    private List<PointF> mDiscretePoints = new ArrayList<>();

    /**
     * Signature size in the units of mRawPoints; calculateSign divides by these values, so they
     * must be non-zero before it runs.
     */
    private float mCurrentWidth = 0f;
    private float mCurrentHeight = 0f;

    /**
     * mInitialStroke is the width at fit factor 1, and mCurrentStroke is that width times the last
     * fit factor, also applied to the paint.
     */
    private float mInitialStroke = 0;
    private float mCurrentStroke = 0;

    private int mColor = Color.BLACK;

    // Размеры и позиции кнопок на экране
    private final RectF mCloseRect = new RectF();
    private final RectF mResizeRect = new RectF();

    /**
     * Reused and overwritten by each calculateSign call; getBorderRect returns this same object.
     */
    private final RectF mBorderRect = new RectF();

    private final Paint mPaint = new Paint();

    /**
     * offsetX and offsetY shift the box, while offsetR and offsetB grow it on both sides: offsetR
     * 3 moves left out by 3 and right out by 3 before scaling.
     */
    protected float offsetX = 0;
    protected float offsetY = 0;
    protected float offsetR = 0;
    protected float offsetB = 0;

    /**
     * Sets up an antialiased, stroke-only paint with round joins and caps; its width stays at the
     * default until calculateSign sets it.
     */
    public EditSign() {
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Each adjust value is added at half weight to its side before scaling. Example: left 10,
     * offsetX 5, offsetR 2, adjustLeft 4 and scale 2 give a border left of (10+5-2+2)*2 = 30.
     */
    public void calculateSign(float scale, float border,
                              float adjustLeft, float adjustTop,
                              float adjustRight, float adjustBottom) {
        // Cleared first so that repeated calls replace the previous geometry rather than append to
        // it.
        mDrawPath.reset();
        mDiscretePoints.clear();
        // Рассчитать рамку подписи с учётом смещений и масштаба
        final RectF cbr = mBorderRect;
        cbr.set((mOuterEdgeRect.left + offsetX - offsetR + adjustLeft / 2) * scale,
                (mOuterEdgeRect.top + offsetY - offsetB + adjustTop / 2) * scale,
                (mOuterEdgeRect.right + offsetX + offsetR + adjustRight / 2) * scale,
                (mOuterEdgeRect.bottom + offsetY + offsetB + adjustBottom / 2) * scale);

        final float viewWidth = cbr.width();
        final float viewHeight = cbr.height();

        // How many times the raw signature would fit across the whole border box; used only to
        // size the padding stroke.
        final float outerX = viewWidth / mCurrentWidth;
        final float outerY = viewHeight / mCurrentHeight;

        // Padding is 1.5 times the larger of stroke and border. Stroke 2 and border 4 give 6.
        // The stroke here is the one for a fit to the whole box, never thinner than the final one.
        final float paddingX = Math.max(mInitialStroke * Math.min(outerX, outerY), border) * 1.5f;
        final float paddingY = Math.max(mInitialStroke * Math.min(outerX, outerY), border) * 1.5f;

        // The smaller ratio keeps the signature's aspect inside the padded area. A 300x100 area
        // with a 150x100 signature gives ratios 2 and 1, so the factor is 1.
        final float actualScaleFactor = Math.max(0f, Math.min((viewWidth - 2 * paddingX) / mCurrentWidth,
                (viewHeight - 2 * paddingY) / mCurrentHeight));

        // The factor is clamped at 0, so a box smaller than twice the padding gives zero size and
        // zero stroke instead of a mirrored signature.
        mCurrentStroke = mInitialStroke * actualScaleFactor;

        mPaint.setStrokeWidth(mCurrentStroke);

        final float actualWidth = mCurrentWidth * actualScaleFactor;
        final float actualHeight = mCurrentHeight * actualScaleFactor;

        // Half the leftover space centres the signature. A 200 wide padded area with a 150 wide
        // signature puts it 25 in, plus padding.
        float leftStartX = paddingX + Math.abs(viewWidth - 2 * paddingX - actualWidth) / 2 + cbr.left;
        // abs keeps the offset non-negative; on the axis that limits the fit the leftover is 0, so
        // only padding and the border corner remain.
        float leftStartY = paddingY + Math.abs(viewHeight - 2 * paddingY - actualHeight) / 2 + cbr.top;

        for (ArrayList<PointF> points : mRawPoints) {
            // Случай с одной точкой без Path
            if (points.size() < 2) {
                // A one-point stroke has no segment to draw, so it is mapped to screen units and
                // kept as a dot for the caller.
                PointF p0 = points.get(0);
                float tempX = (p0.x * actualScaleFactor) + leftStartX;
                float tempY = (p0.y * actualScaleFactor) + leftStartY;
                mDiscretePoints.add(new PointF(tempX, tempY));
                continue;
            }
            // Случай с Path
            Iterator<PointF> iterator = points.iterator();
            // The path starts at the first point; each following point adds a quadratic curve
            // whose control is the previous point and whose end is the midpoint to the new point.
            PointF p0 = iterator.next();

            float mX = leftStartX + p0.x * actualScaleFactor;
            float mY = leftStartY + p0.y * actualScaleFactor;
            mDrawPath.moveTo(mX, mY);

            while (iterator.hasNext()) {
                PointF p1 = iterator.next();

                float x1 = leftStartX + (p1.x * actualScaleFactor);
                float y1 = leftStartY + (p1.y * actualScaleFactor);
                float cX = (x1 + mX) / 2;
                float cY = (y1 + mY) / 2;

                // Points (0,0), (10,0), (20,10) at factor 1 with a zero start give
                // quadTo(0,0,5,0), then quadTo(10,0,15,5), then lineTo(20,10).
                mDrawPath.quadTo(mX, mY, cX, cY);

                mX = x1;
                mY = y1;
            }
            // The midpoint curves stop halfway to the last point, so this line ends the stroke
            // exactly on it.
            mDrawPath.lineTo(mX, mY);
        }
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    public RectF getBorderRect() {
        return mBorderRect;
    }

    public RectF getCloseRect() {
        return mCloseRect;
    }

    public int getColor() {
        return mColor;
    }

    public float getCurrentHeight() {
        return mCurrentHeight;
    }

    public float getCurrentStroke() {
        return mCurrentStroke;
    }

    public float getCurrentWidth() {
        return mCurrentWidth;
    }

    /**
     * Screen-space dots for one-point strokes, refreshed by calculateSign.
     */
    public List<PointF> getDiscretePoints() {
        return mDiscretePoints;
    }

    public Path getDrawPath() {
        return mDrawPath;
    }

    public RectF getInitialEdgeRect() {
        return mInitialEdgeRect;
    }

    public float getInitialStroke() {
        return mInitialStroke;
    }

    public float getOffsetB() {
        return offsetB;
    }

    public float getOffsetR() {
        return offsetR;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public RectF getOuterEdgeRect() {
        return mOuterEdgeRect;
    }

    public Paint getPaint() {
        return mPaint;
    }

    /**
     * Returns the live list, so changes made by the caller are picked up at the next
     * calculateSign.
     */
    public ArrayList<ArrayList<PointF>> getRawPoints() {
        return mRawPoints;
    }

    public RectF getResizeRect() {
        return mResizeRect;
    }

    public void setAspectRatio(float aspectRatio) {
        this.mAspectRatio = aspectRatio;
    }

    public void setColor(int color) {
        this.mColor = color;
    }

    public void setCurrentHeight(float currentHeight) {
        this.mCurrentHeight = currentHeight;
    }

    public void setCurrentStroke(float currentStroke) {
        this.mCurrentStroke = currentStroke;
    }

    public void setCurrentWidth(float currentWidth) {
        this.mCurrentWidth = currentWidth;
    }

    public void setDiscretePoints(List<PointF> discretePoints) {
        this.mDiscretePoints = discretePoints;
    }

    public void setDrawPath(Path drawPath) {
        this.mDrawPath = drawPath;
    }

    public void setInitialEdgeRect(RectF initialEdgeRect) {
        this.mInitialEdgeRect = initialEdgeRect;
    }

    public void setInitialStroke(float initialStroke) {
        this.mInitialStroke = initialStroke;
    }

    public void setOffsetB(float offsetB) {
        this.offsetB = offsetB;
    }

    public void setOffsetR(float offsetR) {
        this.offsetR = offsetR;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * The given rect is kept by reference, so later edits to it move the border at the next
     * calculateSign.
     */
    public void setOuterEdgeRect(RectF outerEdgeRect) {
        this.mOuterEdgeRect = outerEdgeRect;
    }

    public void setRawPoints(ArrayList<ArrayList<PointF>> rawPoints) {
        this.mRawPoints = rawPoints;
    }
}
