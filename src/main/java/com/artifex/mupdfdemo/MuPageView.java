/*
 * Contract for one page view in the reader: page binding and scaling, bitmap release, search and
 * link highlighting, text selection and markup, widget and annotation edits, freehand drawing, and
 * placing, moving and resizing signatures. addSign takes strokes in the same nested-list shape
 * that SignPath holds, plus stroke, density, ratio, four integer offsets and a color. Touch tests
 * answer with a TapField, and changes are reported back through AnnotationListener.
 */
package com.artifex.mupdfdemo;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public interface MuPageView {

    void update();

    RectF getLeftBox();
    RectF getRightBox();
    RectF getItemSelectBox();
    PointF getSelectPoint();
    RectF getFirstRect();

    void addSign(ArrayList<ArrayList<PointF>> paths, float stroke, float density,
                 float ratio, int offsetX, int offsetY, int offsetR, int offsetB, int color);
    void setPage(int page, PointF size);
    int getPage();
    void setScale(float scale);
    float getCurrentScale();
    void removeHq();
    void releaseResources();
    void releaseBitmaps();
    void blank(int page);
    void setChangeReporter(Runnable reporter);
    void setSearchBoxes(RectF searchBoxes[]);
    int getSelectionTextLength();
    LinkInfo hitLink(float x, float y);
    void selectTextAtPoint(float x, float y);
    void selectText(float x0, float y0, float x1, float y1);

    void deselectText();
    boolean copySelection();
    Hit passClickEvent(float x, float y);
    void setLinkHighlighting(boolean f);
    void deselectAnnotation();
    void deleteSelectedAnnotation();
    boolean editFocusedTextWidget(String text);
    boolean markupSelection(Annotation.Type type);
    void removeFocusedSign();
    void setInkColor(int color);

    void setPaintStrokeWidth(float val);

    void onSelectionEnd();
    /**
     * Both touch tests return a TapField for the given point, and TapField includes Nothing for a
     * point that hits no part.
     */
    TapField isTouchingSign(float x, float y);

    TapField isTouchingHandler(float x, float y);
    void cancelSign();
    void touchSign(float x, float y);
    void moveSign(float x, float y);
    void setLinkHighlightColor(int color);
    void finishMove(float x, float y);
    void setBox(float thickness, float innerSize);
    void setBoxStart(float x, float y);
    void setBoxEnd(float x, float y);
    void finishResize(float x, float y);
    void reSizeSign(float x, float y);
    void startDraw(float x, float y);
    void continueDraw(float x, float y);

    void cancelDraw();
    void updateHq(boolean update);

    void withDrawAnnotation();

    void redoAnnotation();

    boolean saveDraw();

    boolean saveSign();

    AnnotationListener getListener();
    void setListener(AnnotationListener listener);

    /**
     * Callbacks from a page to its owner: text and check widget hits by index and item type, any
     * annotation change, and a saved signature.
     */
    public interface AnnotationListener {
        void onHitText(int idx, int itemType, String text);

        void onHitCheck(int idx, int itemType);

        void onAnnotationChanged();

        void onSignSaved();
    }
}
