/*
 * Holds one annotation in one of two shapes: a text-markup form with a selection box and the
 * selected words, or a drawn form with stroke points, an RGB color and a line thickness. Only the
 * type is final, and there are no setters, so each field keeps the value its constructor gave it.
 */
package com.artifex.mupdfdemo;

import android.graphics.PointF;
import android.graphics.RectF;

public class AnnotationModel {

    private final Annotation.Type mType;
    private PointF[][] mDraw;
    private float[] mRgbColor;
    private float mThickness;
    private RectF mSelectBox;
    private TextWord[][] mText;


    /**
     * Text-markup form: the draw points and color stay null and the thickness stays 0.
     */
    public AnnotationModel(Annotation.Type type, RectF selectBox, TextWord[][] text) {
        this.mType = type;
        this.mSelectBox = selectBox;
        this.mText = text;
    }

    public PointF[][] getDraw() {
        return mDraw;
    }

    public float[] getRgbColor() {
        return mRgbColor;
    }

    public RectF getSelectBox() {
        return mSelectBox;
    }

    public TextWord[][] getText() {
        return mText;
    }

    public float getThickness() {
        return mThickness;
    }

    public Annotation.Type getType() {
        return mType;
    }

    /**
     * Drawn form: the selection box and text stay null.
     */
    public AnnotationModel(Annotation.Type type, PointF[][] draw, float[] rgbColor, float thickness) {
        this.mType = type;
        this.mDraw = draw;
        this.mRgbColor = rgbColor;
        this.mThickness = thickness;
    }


}
