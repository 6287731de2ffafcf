// Stand-in for MuPDF's (com.artifex.mupdfdemo, native) annotation: its area on the page (points,
// top-left origin) and its kind.
package com.artifex.mupdfdemo;

import android.graphics.RectF;

public class Annotation extends RectF {
    public final Type type;

    public Annotation(float left, float top, float right, float bottom, Type type) {
        super(left, top, right, bottom);
        this.type = type;
    }

    public enum Type {
        HIGHLIGHT,
        UNDERLINE,
        STRIKEOUT,
        INK,
        UNKNOWN
    }
}
