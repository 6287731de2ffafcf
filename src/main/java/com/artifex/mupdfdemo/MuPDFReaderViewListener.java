/*
 * Callbacks a reader view sends to its owner for page moves, taps, motion, hits, text and
 * check-box taps, selection, signature and mode changes.
 */
package com.artifex.mupdfdemo;

public interface MuPDFReaderViewListener {
    void onMoveToChild(int i);

    void onTapMainDocArea();

    void onDocMotion();

    void onHit(Hit item);

    void onDeselect();

    void onSelectionEnd();

    void onHitText(int i, int i2, String str);

    void onHitCheckBox(int i, int i2);

    void onSignChanged();

    void onLoadAnnotations(int i);

    void onModeChanged(MuPDFReaderView.Mode mode);
}
