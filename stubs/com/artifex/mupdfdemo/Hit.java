// Stand-in for MuPDF's (com.artifex.mupdfdemo, native) tap result kinds.
package com.artifex.mupdfdemo;

public enum Hit {
    Nothing,
    Widget,
    Annotation
}
