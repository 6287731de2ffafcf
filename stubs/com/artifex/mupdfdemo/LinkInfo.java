// Stand-in for MuPDF's (com.artifex.mupdfdemo, native) link area on a page; this replacement
// reports no links.
package com.artifex.mupdfdemo;

import android.graphics.RectF;

public class LinkInfo {
    public final RectF rect;

    public LinkInfo(float left, float top, float right, float bottom) {
        rect = new RectF(left, top, right, bottom);
    }
}
