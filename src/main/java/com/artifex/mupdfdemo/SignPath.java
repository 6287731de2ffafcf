/*
 * Represents a signature drawing as a list of strokes, each a list of points, plus an id, a stroke
 * width and a color. newStart opens a stroke and addPoint extends the latest one, and both widen a
 * bounding box kept in the min and max fields. cut then moves every point so that the box starts
 * at 0,0. Equality and hashing use only the id.
 */
package com.artifex.mupdfdemo;

import android.graphics.Color;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Objects;

public class SignPath extends ArrayList<ArrayList<PointF>> {

    /**
     * Min starts at Float.MAX_VALUE so the first point sets it, and max starts at 0, so
     * coordinates that are all negative leave max at 0.
     */
    private float mMinX = Float.MAX_VALUE;
    private float mMinY = Float.MAX_VALUE;
    private float mMaxX = 0;
    private float mMaxY = 0;
    private long mId = -1L;
    private float mStroke = 0;
    private int mColor = Color.WHITE;

    public SignPath() {
        // The id is the creation time in milliseconds, so two paths built in the same millisecond
        // compare equal.
        if (mId < 0) mId = System.currentTimeMillis();
    }

    public SignPath(long mId) {
        this.mId = mId;
    }

    public SignPath(SignPath copyOf) {
        // ArrayList's copy constructor copies stroke references, so the copy shares stroke lists
        // and PointF objects with the source, and cut on one shifts both.
        super(copyOf);
        mId = copyOf.getId();
        mStroke = copyOf.getStroke();
        mColor = copyOf.getColor();
        mMinX = copyOf.getMinX();
        mMaxX = copyOf.getMaxX();
        mMinY = copyOf.getMinY();
        mMaxY = copyOf.getMaxY();
    }

    /**
     * Does nothing until newStart has opened a stroke.
     */
    public void addPoint(float x, float y) {
        // Точка добавляется к последнему штриху, если он есть
        if (size() > 0) {
            get(size() - 1).add(new PointF(x, y));

            if (x > mMaxX) mMaxX = x;
            if (x < mMinX) mMinX = x;
            if (y > mMaxY) mMaxY = y;
            if (y < mMinY) mMinY = y;
        }
    }

    /**
     * Example: min (10,20) and max (50,80) end as min (0,0) and max (40,60); points shift in place
     * and this path is returned.
     */
    public SignPath cut() {
        for (int i = 0; i < this.size(); i++)
            for (PointF pts : get(i)) {
                pts.x -= mMinX;
                pts.y -= mMinY;
            }
        mMaxX -= mMinX;
        mMaxY -= mMinY;
        mMinX = 0;
        mMinY = 0;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SignPath signPath = (SignPath) o;
        // Two paths with the same id are equal even if their points, stroke or color differ.
        return Objects.equals(mId, signPath.mId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId);
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Returns null rather than an empty array when there are no strokes; otherwise one point array
     * per stroke, in order.
     */
    public PointF[][] getDraw() {
        if(this.isEmpty()) return null;
        PointF[][] result = new PointF[this.size()][];

        for(int i = 0; i < this.size(); i++)
            result[i] = this.get(i).toArray(new PointF[0]);
        return result;
    }

    public float getHeight() {
        return mMaxY - mMinY;
    }

    public long getId() {
        return mId;
    }

    public float getMaxX() {
        return mMaxX;
    }

    public float getMaxY() {
        return mMaxY;
    }

    public float getMinX() {
        return mMinX;
    }

    public float getMinY() {
        return mMinY;
    }

    public float getStroke() {
        return mStroke;
    }

    public float getWidth() {
        return mMaxX - mMinX;
    }

    /**
     * Each call opens a new stroke holding only its start point, and also folds that point into
     * the bounds.
     */
    public void newStart(float x, float y) {
        ArrayList<PointF> pn = new ArrayList<>();
        pn.add(new PointF(x, y));
        this.add(pn);

        if (x > mMaxX) mMaxX = x;
        if (x < mMinX) mMinX = x;
        if (y > mMaxY) mMaxY = y;
        if (y < mMinY) mMinY = y;
    }

    public void setColor(int mColor) {
        this.mColor = mColor;
    }

    public void setMaxX(float maxX) {
        this.mMaxX = maxX;
    }

    public void setMaxY(float maxY) {
        this.mMaxY = maxY;
    }

    public void setMinX(float minX) {
        this.mMinX = minX;
    }

    public void setMinY(float minY) {
        this.mMinY = minY;
    }

    public void setStroke(float mStroke) {
        this.mStroke = mStroke;
    }
}
