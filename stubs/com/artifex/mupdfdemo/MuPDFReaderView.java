// Stand-in for MuPDF's reader view (com.artifex.mupdfdemo, native core) as the app extended it:
// viewing, text selection and copy, highlight, underline, strike-out, ink drawing, signatures and
// annotation deletion on the displayed page, reporting to a MuPDFReaderViewListener.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import pdf.reader.editor.office.R;

public class MuPDFReaderView extends ReaderView {

    public enum Mode {
        Viewing,
        Selection,
        Copy,
        Highlight,
        Underline,
        StrikeOut,
        Drawing,
        Sign
    }

    public interface SaveSignCallback {
        void onSave();
    }

    private Mode mMode = Mode.Viewing;
    private MuPDFReaderViewListener mListener;
    private PopType.Type mPopType = PopType.Type.Tools;
    private int mInkColor = Color.RED;
    private float mStrokeWidth = 8f;
    private TapField mTouchField = TapField.Nothing;
    private boolean mSelecting;
    private boolean mMoved;
    private float mDownX;
    private float mDownY;

    public MuPDFReaderView(Context context) {
        super(context);
    }

    public void setListener(MuPDFReaderViewListener listener) {
        mListener = listener;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        PageView page = page();
        if (page != null && mode != mMode) {
            page.deselectText();
            page.deselectAnnotation();
            page.cancelDraw();
        }
        mMode = mode;
        if (mListener != null) {
            mListener.onModeChanged(mode);
        }
    }

    private boolean switchMode(Mode mode) {
        if (!isPageValid()) {
            return false;
        }
        setMode(mode);
        return true;
    }

    public boolean setSignMode() {
        return switchMode(Mode.Sign);
    }

    public boolean setDrawMode() {
        return switchMode(Mode.Drawing);
    }

    public boolean setHighlightMode() {
        return switchMode(Mode.Highlight);
    }

    public boolean setStrikeoutMode() {
        return switchMode(Mode.StrikeOut);
    }

    public boolean setUnderlineMode() {
        return switchMode(Mode.Underline);
    }

    /**
     * Drops the page's selection, pending strokes and shown signature and returns to viewing; true
     * when there was a page to clear.
     */
    public boolean setViewCleared() {
        PageView page = page();
        if (page == null) {
            return false;
        }
        page.cancelSign();
        setMode(Mode.Viewing);
        return true;
    }

    public void endSectionMode() {
        PageView page = page();
        if (page != null) {
            page.deselectText();
        }
        setMode(Mode.Viewing);
    }

    public boolean isPageValid() {
        return page() != null;
    }

    private PageView page() {
        View view = getDisplayedView();
        return view instanceof PageView ? (PageView) view : null;
    }

    public boolean isDeletedAnnotationsEmpty() {
        return AnnotationRecordController.getInstance().isDeletedAnnotationsEmpty();
    }

    public boolean isAddedAnnotationsEmpty() {
        return !AnnotationRecordController.getInstance().hasAddedAnnotation();
    }

    public boolean hasAddedAnnotation(int page) {
        return AnnotationRecordController.getInstance().hasAddedAnnotation(page);
    }

    public boolean hasWithdrewAnnotation(int page) {
        return AnnotationRecordController.getInstance().hasWithdrewAnnotation(page);
    }

    public boolean hasModifiedWidget() {
        AnnotationRecordController controller = AnnotationRecordController.getInstance();
        return controller.isCheckModified() || controller.isTextModified() || controller.isChoiceModified();
    }

    public void withdrawAnnotation(int pageIndex) {
        PageView page = page();
        if (page != null && page.getPage() == pageIndex) {
            page.withDrawAnnotation();
        }
    }

    public void redoAnnotation(int pageIndex) {
        PageView page = page();
        if (page != null && page.getPage() == pageIndex) {
            page.redoAnnotation();
        }
    }

    public boolean isSignAdded() {
        return AnnotationRecordController.getInstance().isSignAdded();
    }

    public boolean isSignShown() {
        return AnnotationRecordController.getInstance().isSignShown();
    }

    public boolean isSelectedTextEmpty() {
        PageView page = page();
        return page == null || page.getSelectionTextLength() == 0;
    }

    public boolean copySelectedText() {
        PageView page = page();
        return page != null && page.copySelection();
    }

    public void deleteSelectedAnnotation() {
        PageView page = page();
        if (page != null) {
            page.deleteSelectedAnnotation();
        }
    }

    public void markupHighlight() {
        markup(Annotation.Type.HIGHLIGHT);
    }

    public void markupUnderline() {
        markup(Annotation.Type.UNDERLINE);
    }

    public void markupStrikeout() {
        markup(Annotation.Type.STRIKEOUT);
    }

    private void markup(Annotation.Type type) {
        PageView page = page();
        if (page != null) {
            page.markupSelection(type);
        }
    }

    public boolean editFocusedTextWidget(String text) {
        PageView page = page();
        return page != null && page.editFocusedTextWidget(text);
    }

    public void setPaintStrokeWidth(float width) {
        mStrokeWidth = width;
        PageView page = page();
        if (page != null) {
            page.setPaintStrokeWidth(width);
        }
    }

    public void setInkColor(int color) {
        mInkColor = color;
        PageView page = page();
        if (page != null) {
            page.setInkColor(color);
        }
    }

    /**
     * Shows a signature (strokes of a width by height pad, drawn with the stroke) in the middle of
     * the displayed page, a third of the page wide at most.
     */
    public void addSign(ArrayList<ArrayList<PointF>> paths, float width, float height, float stroke, int color,
                        int pageIndex, int readerWidth, int readerHeight, int pageWidth, int pageHeight) {
        PageView page = page();
        if (page == null || paths == null || paths.isEmpty() || page.getCurrentScale() <= 0) {
            return;
        }
        float scale = page.getCurrentScale();
        float pagePointsWidth = pageWidth / scale;
        float pagePointsHeight = pageHeight / scale;
        float ratio = width > 0 && height > 0 ? width / height : 2f;
        float boxWidth = pagePointsWidth / 3;
        float boxHeight = boxWidth / ratio;
        if (boxHeight > pagePointsHeight / 3) {
            boxHeight = pagePointsHeight / 3;
            boxWidth = boxHeight * ratio;
        }
        int left = Math.round((pagePointsWidth - boxWidth) / 2);
        int top = Math.round((pagePointsHeight - boxHeight) / 2);
        float density = getResources().getDisplayMetrics().density;
        page.addSign(paths, stroke, density, ratio, left, top, Math.round(left + boxWidth), Math.round(top + boxHeight), color);
        if (mListener != null) {
            mListener.onSignChanged();
        }
    }

    /**
     * Writes the shown signature into the page, then tells the callback.
     */
    public void saveSign(SaveSignCallback callback) {
        PageView page = page();
        if (page != null) {
            page.saveSign();
        }
        if (callback != null) {
            callback.onSave();
        }
    }

    public PopType.Type getPopType() {
        return mPopType;
    }

    /**
     * A new popup row for the current pop type: copy; copy and the three markups; or delete.
     */
    public View getPopView() {
        Context context = getContext();
        LinearLayout popup = new LinearLayout(context);
        popup.setOrientation(LinearLayout.HORIZONTAL);
        popup.setBackgroundColor(Color.WHITE);
        if (mPopType == PopType.Type.Delete) {
            addPopButton(popup, R.id.iv_delete, android.R.drawable.ic_menu_delete);
        } else {
            addPopButton(popup, R.id.iv_copy, android.R.drawable.ic_menu_set_as);
            if (mPopType == PopType.Type.Tools) {
                addPopButton(popup, R.id.iv_highlight, android.R.drawable.ic_menu_edit);
                addPopButton(popup, R.id.iv_underline, android.R.drawable.ic_menu_sort_alphabetically);
                addPopButton(popup, R.id.iv_strikeout, android.R.drawable.ic_menu_close_clear_cancel);
            }
        }
        return popup;
    }

    private void addPopButton(LinearLayout popup, int id, int icon) {
        ImageView button = new ImageView(getContext());
        button.setId(id);
        button.setImageResource(icon);
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        popup.addView(button, new LinearLayout.LayoutParams(size, size));
    }

    @Override
    protected void onChildSetup(int index, View view) {
        if (!(view instanceof PageView)) {
            return;
        }
        PageView page = (PageView) view;
        page.setInkColor(mInkColor);
        page.setPaintStrokeWidth(mStrokeWidth);
        page.setListener(new MuPageView.AnnotationListener() {
            @Override
            public void onHitText(int idx, int itemType, String text) {
                if (mListener != null) {
                    mListener.onHitText(mCurrent, idx, text);
                }
            }

            @Override
            public void onHitCheck(int idx, int itemType) {
                if (mListener != null) {
                    mListener.onHitCheckBox(mCurrent, idx);
                }
            }

            @Override
            public void onAnnotationChanged() {
                if (mListener != null) {
                    mListener.onLoadAnnotations(page.getPage());
                }
            }

            @Override
            public void onSignSaved() {
                if (mListener != null) {
                    mListener.onSignChanged();
                }
            }
        });
    }

    @Override
    protected void onMoveToChild(int index) {
        if (mListener != null) {
            mListener.onMoveToChild(index);
        }
    }

    @Override
    protected boolean onTap(float x, float y) {
        PageView page = page();
        if (page == null) {
            return false;
        }
        Hit hit = page.passClickEvent(x - page.getLeft(), y - page.getTop());
        if (hit == Hit.Annotation) {
            mPopType = PopType.Type.Delete;
        } else if (hit == Hit.Widget && mListener != null) {
            mListener.onHitText(page.getPage(), page.getFocusedField(), page.getFocusedFieldValue());
        } else if (mListener != null) {
            mListener.onTapMainDocArea();
        }
        if (mListener != null) {
            mListener.onHit(hit);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PageView page = page();
        if (page == null || mMode == Mode.Viewing) {
            return super.onTouchEvent(event);
        }
        float x = event.getX() - page.getLeft();
        float y = event.getY() - page.getTop();
        switch (mMode) {
            case Drawing:
                touchDrawing(page, event.getActionMasked(), x, y);
                return true;
            case Sign:
                touchSign(page, event.getActionMasked(), x, y);
                return true;
            default:
                touchSelection(page, event.getActionMasked(), x, y);
                return true;
        }
    }

    private void touchDrawing(PageView page, int action, float x, float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onDocMotion();
                }
                page.startDraw(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                page.continueDraw(x, y);
                break;
            case MotionEvent.ACTION_UP:
                page.continueDraw(x, y);
                page.saveDraw();
                break;
            case MotionEvent.ACTION_CANCEL:
                page.cancelDraw();
                break;
            default:
                break;
        }
    }

    private void touchSign(PageView page, int action, float x, float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouchField = page.isTouchingSign(x, y);
                if (mTouchField == TapField.Close) {
                    page.cancelSign();
                    mTouchField = TapField.Nothing;
                    if (mListener != null) {
                        mListener.onSignChanged();
                    }
                } else if (mTouchField != TapField.Nothing) {
                    page.touchSign(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchField == TapField.Resize) {
                    page.reSizeSign(x, y);
                } else if (mTouchField != TapField.Nothing) {
                    page.moveSign(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchField == TapField.Resize) {
                    page.finishResize(x, y);
                } else if (mTouchField != TapField.Nothing) {
                    page.finishMove(x, y);
                }
                if (mTouchField != TapField.Nothing && mListener != null) {
                    mListener.onSignChanged();
                }
                mTouchField = TapField.Nothing;
                break;
            default:
                break;
        }
    }

    private void touchSelection(PageView page, int action, float x, float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onDocMotion();
                }
                mTouchField = page.isTouchingHandler(x, y);
                mSelecting = mTouchField == TapField.Nothing;
                mMoved = false;
                mDownX = x;
                mDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                mMoved = true;
                if (mTouchField == TapField.Left) {
                    page.setBoxStart(x, y);
                } else if (mTouchField == TapField.Right) {
                    page.setBoxEnd(x, y);
                } else if (mSelecting) {
                    page.selectText(mDownX, mDownY, x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSelecting && !mMoved) {
                    page.selectTextAtPoint(x, y);
                }
                page.onSelectionEnd();
                mSelecting = false;
                mTouchField = TapField.Nothing;
                if (mMode == Mode.Highlight) {
                    page.markupSelection(Annotation.Type.HIGHLIGHT);
                } else if (mMode == Mode.Underline) {
                    page.markupSelection(Annotation.Type.UNDERLINE);
                } else if (mMode == Mode.StrikeOut) {
                    page.markupSelection(Annotation.Type.STRIKEOUT);
                }
                mPopType = mMode == Mode.Copy ? PopType.Type.Copy : PopType.Type.Tools;
                if (mListener != null) {
                    mListener.onSelectionEnd();
                }
                break;
            default:
                break;
        }
    }
}
