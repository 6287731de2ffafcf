// Stand-in for MuPDF's (com.artifex.mupdfdemo, native) word of page text: its box (points,
// top-left origin) and its characters.
package com.artifex.mupdfdemo;

import android.graphics.RectF;

public class TextWord extends RectF {
    public String w = "";

    public void add(RectF box, String text) {
        if (w.isEmpty()) {
            set(box);
        } else {
            union(box);
        }
        w = w + text;
    }
}
