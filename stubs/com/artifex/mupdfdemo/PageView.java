// Stand-in for MuPDF's page view (com.artifex.mupdfdemo, drawn by the native core): one page drawn
// through MuSolvaLin (PDFBox-Android), with text selection, markup, ink drawing, signatures,
// annotation selection, undo and redo, and text form fields. Page coordinates are points with a
// top-left origin; touch coordinates are this view's pixels (page points times getCurrentScale()).
package com.artifex.mupdfdemo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class PageView extends ViewGroup implements MuPageView {

    public interface PageLoadingListener {
        void onLoadComplete(int pageNum);
    }

    protected final MuSolvaLin core;
    private int mPageNumber = -1;
    private final PointF mSize = new PointF(1, 1);
    private float mSourceScale = 0f;
    private final ImageView mEntire;
    private final MarkView mMark;
    private Bitmap mEntireBm;
    private int mGeneration;
    private TextWord[][] mText = new TextWord[0][];
    private Annotation[] mAnnotations = new Annotation[0];
    private int mSelectedAnnotation = -1;
    private int mFocusedField = -1;
    private RectF mSelectBox;
    private final List<List<TextWord>> mSelection = new ArrayList<>();
    private RectF[] mSearchBoxes;
    private boolean mLinkHighlighting;
    private int mLinkHighlightColor = Color.BLUE;
    private final ArrayList<ArrayList<PointF>> mDrawing = new ArrayList<>();
    private int mInkColor = Color.RED;
    private float mStrokeWidth = 8f;
    private EditSign mSign;
    private float mSignWidth;
    private float mSignHeight;
    private final PointF mSignTouch = new PointF();
    private float mBoxThickness = 2f;
    private float mBoxInnerSize = 24f;
    private Runnable mChangeReporter;
    private AnnotationListener mListener;
    private PageLoadingListener mLoadingListener;

    public PageView(Context context, MuSolvaLin core) {
        super(context);
        this.core = core;
        setBackgroundColor(Color.WHITE);
        mEntire = new ImageView(context);
        mEntire.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mEntire);
        mMark = new MarkView(context);
        addView(mMark);
    }

    public void setLoadingListener(PageLoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * The overlay that shows selections, search boxes, ink and signatures over the page.
     */
    public View getMarkView() {
        return mMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (parentWidth > 0 && parentHeight > 0) {
            setScale(Math.min(parentWidth / mSize.x, parentHeight / mSize.y));
        }
        int width = Math.max(1, Math.round(mSize.x * mSourceScale));
        int height = Math.max(1, Math.round(mSize.y * mSourceScale));
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        mEntire.measure(exactWidth, exactHeight);
        mMark.measure(exactWidth, exactHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mEntire.layout(0, 0, r - l, b - t);
        mMark.layout(0, 0, r - l, b - t);
    }

    @Override
    public void setPage(int page, PointF size) {
        mPageNumber = page;
        mSize.set(Math.max(1, size.x), Math.max(1, size.y));
        mSelection.clear();
        mSelectedAnnotation = -1;
        mDrawing.clear();
        mSign = null;
        requestLayout();
        render();
    }

    @Override
    public int getPage() {
        return mPageNumber;
    }

    @Override
    public void setScale(float scale) {
        if (scale > 0 && Math.abs(scale - mSourceScale) > 0.001f) {
            mSourceScale = scale;
            render();
        }
    }

    @Override
    public float getCurrentScale() {
        return mSourceScale;
    }

    /**
     * Draws the page again, with its text and annotations, on a background thread.
     */
    private void render() {
        final int page = mPageNumber;
        final int width = Math.round(mSize.x * mSourceScale);
        final int height = Math.round(mSize.y * mSourceScale);
        if (page < 0 || width <= 0 || height <= 0) {
            return;
        }
        final int generation = ++mGeneration;
        new Thread(() -> {
            Bitmap bitmap;
            TextWord[][] text;
            Annotation[] annotations;
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                core.drawPage(bitmap, page, width, height, 0, 0, width, height);
                text = core.textLines(page);
                annotations = core.getAnnoations(page);
            } catch (RuntimeException | OutOfMemoryError e) {
                return;
            }
            post(() -> {
                if (generation != mGeneration) {
                    bitmap.recycle();
                    return;
                }
                Bitmap old = mEntireBm;
                mEntireBm = bitmap;
                mEntire.setImageBitmap(bitmap);
                if (old != null) {
                    old.recycle();
                }
                mText = text;
                mAnnotations = annotations;
                mMark.invalidate();
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadComplete(page);
                }
            });
        }, "PageView " + page).start();
    }

    @Override
    public void update() {
        render();
    }

    /**
     * This stub ignores the flag and redraws the whole page at the current scale on a new thread,
     * where MuPDF's page view renders a sharper patch of only the visible part.
     */
    @Override
    public void updateHq(boolean update) {
        render();
    }

    /**
     * Empty here, since this stub keeps no high-quality patch; MuPDF's page view cancels and drops
     * its patch.
     */
    @Override
    public void removeHq() {
    }

    @Override
    public void releaseResources() {
        mGeneration++;
        releaseBitmaps();
    }

    @Override
    public void releaseBitmaps() {
        mEntire.setImageBitmap(null);
        if (mEntireBm != null) {
            mEntireBm.recycle();
            mEntireBm = null;
        }
    }

    @Override
    public void blank(int page) {
        mGeneration++;
        mPageNumber = page;
        releaseBitmaps();
        mText = new TextWord[0][];
        mAnnotations = new Annotation[0];
        mMark.invalidate();
    }

    @Override
    public void setChangeReporter(Runnable reporter) {
        mChangeReporter = reporter;
    }

    private void reportChange() {
        if (mChangeReporter != null) {
            mChangeReporter.run();
        }
        if (mListener != null) {
            mListener.onAnnotationChanged();
        }
    }

    @Override
    public void setSearchBoxes(RectF[] searchBoxes) {
        mSearchBoxes = searchBoxes;
        mMark.invalidate();
    }

    /**
     * The flag is only stored here and the mark overlay never draws any link boxes, whereas
     * MuPDF's page view outlines the page's links while highlighting is on.
     */
    @Override
    public void setLinkHighlighting(boolean f) {
        mLinkHighlighting = f;
    }

    @Override
    public void setLinkHighlightColor(int color) {
        mLinkHighlightColor = color;
    }

    /**
     * Always null in this stub, so a tap never resolves to a link; MuPDF's page view returns the
     * link whose box holds the point.
     */
    @Override
    public LinkInfo hitLink(float x, float y) {
        return null;
    }

    // ---- text selection ----

    @Override
    public void selectText(float x0, float y0, float x1, float y1) {
        float scale = mSourceScale;
        float px0 = x0 / scale, py0 = y0 / scale, px1 = x1 / scale, py1 = y1 / scale;
        if (py0 <= py1) {
            mSelectBox = new RectF(px0, py0, px1, py1);
        } else {
            mSelectBox = new RectF(px1, py1, px0, py0);
        }
        selectInBox();
    }

    @Override
    public void selectTextAtPoint(float x, float y) {
        float px = x / mSourceScale;
        float py = y / mSourceScale;
        mSelection.clear();
        for (TextWord[] line : mText) {
            for (TextWord word : line) {
                if (word.contains(px, py)) {
                    List<TextWord> selected = new ArrayList<>();
                    selected.add(word);
                    mSelection.add(selected);
                    mSelectBox = new RectF(word.left, word.top, word.right, word.bottom);
                    mMark.invalidate();
                    return;
                }
            }
        }
        mMark.invalidate();
    }

    /**
     * Selects the lines the box spans: from its left x on the first line to its right x on the
     * last, whole lines between.
     */
    private void selectInBox() {
        mSelection.clear();
        RectF box = mSelectBox;
        if (box == null) {
            return;
        }
        for (TextWord[] line : mText) {
            if (line.length == 0) {
                continue;
            }
            RectF lineBox = new RectF(line[0]);
            for (TextWord word : line) {
                lineBox.union(word);
            }
            if (lineBox.bottom <= box.top || lineBox.top >= box.bottom) {
                continue;
            }
            boolean firstLine = lineBox.top < box.top;
            boolean lastLine = lineBox.bottom > box.bottom;
            float start = Float.NEGATIVE_INFINITY;
            float end = Float.POSITIVE_INFINITY;
            if (firstLine && lastLine) {
                start = Math.min(box.left, box.right);
                end = Math.max(box.left, box.right);
            } else if (firstLine) {
                start = box.left;
            } else if (lastLine) {
                end = box.right;
            }
            List<TextWord> selected = new ArrayList<>();
            for (TextWord word : line) {
                if (word.right > start && word.left < end) {
                    selected.add(word);
                }
            }
            if (!selected.isEmpty()) {
                mSelection.add(selected);
            }
        }
        mMark.invalidate();
    }

    @Override
    public void deselectText() {
        mSelection.clear();
        mSelectBox = null;
        mMark.invalidate();
    }

    private String selectedText() {
        StringBuilder text = new StringBuilder();
        for (List<TextWord> line : mSelection) {
            if (text.length() > 0) {
                text.append('\n');
            }
            for (int i = 0; i < line.size(); i++) {
                if (i > 0) {
                    text.append(' ');
                }
                text.append(line.get(i).w);
            }
        }
        return text.toString();
    }

    @Override
    public int getSelectionTextLength() {
        return selectedText().length();
    }

    @Override
    public boolean copySelection() {
        String text = selectedText();
        if (text.isEmpty()) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("PDF text", text));
        return true;
    }

    private RectF lineBox(List<TextWord> line) {
        RectF box = new RectF(line.get(0));
        for (TextWord word : line) {
            box.union(word);
        }
        return box;
    }

    @Override
    public RectF getFirstRect() {
        return mSelection.isEmpty() ? null : lineBox(mSelection.get(0));
    }

    @Override
    public RectF getLeftBox() {
        if (mSelection.isEmpty()) {
            return null;
        }
        TextWord first = mSelection.get(0).get(0);
        float size = mBoxInnerSize / Math.max(mSourceScale, 0.01f);
        return new RectF(first.left - size, first.bottom, first.left, first.bottom + size);
    }

    @Override
    public RectF getRightBox() {
        if (mSelection.isEmpty()) {
            return null;
        }
        List<TextWord> lastLine = mSelection.get(mSelection.size() - 1);
        TextWord last = lastLine.get(lastLine.size() - 1);
        float size = mBoxInnerSize / Math.max(mSourceScale, 0.01f);
        return new RectF(last.right, last.bottom, last.right + size, last.bottom + size);
    }

    @Override
    public PointF getSelectPoint() {
        return mSelection.isEmpty() ? null : new PointF(mSelection.get(0).get(0).left, mSelection.get(0).get(0).top);
    }

    @Override
    public void onSelectionEnd() {
        mMark.invalidate();
    }

    @Override
    public TapField isTouchingHandler(float x, float y) {
        float px = x / mSourceScale;
        float py = y / mSourceScale;
        RectF left = getLeftBox();
        RectF right = getRightBox();
        if (left != null && left.contains(px, py)) {
            return TapField.Left;
        }
        if (right != null && right.contains(px, py)) {
            return TapField.Right;
        }
        return TapField.Nothing;
    }

    @Override
    public void setBox(float thickness, float innerSize) {
        mBoxThickness = thickness;
        mBoxInnerSize = innerSize;
    }

    /**
     * Moves the start of the selection (the left handle) to the point.
     */
    @Override
    public void setBoxStart(float x, float y) {
        if (mSelectBox == null) {
            return;
        }
        mSelectBox.left = x / mSourceScale;
        mSelectBox.top = y / mSourceScale;
        mSelectBox.sort();
        selectInBox();
    }

    /**
     * Moves the end of the selection (the right handle) to the point.
     */
    @Override
    public void setBoxEnd(float x, float y) {
        if (mSelectBox == null) {
            return;
        }
        mSelectBox.right = x / mSourceScale;
        mSelectBox.bottom = y / mSourceScale;
        mSelectBox.sort();
        selectInBox();
    }

    @Override
    public boolean markupSelection(Annotation.Type type) {
        if (mSelection.isEmpty()) {
            return false;
        }
        RectF[] lines = new RectF[mSelection.size()];
        TextWord[][] words = new TextWord[mSelection.size()][];
        for (int i = 0; i < mSelection.size(); i++) {
            lines[i] = lineBox(mSelection.get(i));
            words[i] = mSelection.get(i).toArray(new TextWord[0]);
        }
        core.addMarkupAnnotation(mPageNumber, lines, type);
        AnnotationRecordController.getInstance().addAnnotation(mPageNumber,
                new AnnotationModel(type, mSelectBox == null ? null : new RectF(mSelectBox), words));
        deselectText();
        update();
        reportChange();
        return true;
    }

    // ---- annotations ----

    @Override
    public Hit passClickEvent(float x, float y) {
        float px = x / mSourceScale;
        float py = y / mSourceScale;
        for (int i = mAnnotations.length - 1; i >= 0; i--) {
            Annotation annotation = mAnnotations[i];
            if (annotation.type != Annotation.Type.UNKNOWN && annotation.contains(px, py)) {
                mSelectedAnnotation = i;
                mMark.invalidate();
                return Hit.Annotation;
            }
        }
        deselectAnnotation();
        mFocusedField = core.textFieldAt(mPageNumber, px, py);
        return mFocusedField >= 0 ? Hit.Widget : Hit.Nothing;
    }

    /** The text field the last tap hit (its widget's index among the page's annotations), or -1. */
    public int getFocusedField() {
        return mFocusedField;
    }

    public String getFocusedFieldValue() {
        return core.getTextFieldValue(mPageNumber, mFocusedField);
    }

    @Override
    public RectF getItemSelectBox() {
        if (mSelectedAnnotation < 0 || mSelectedAnnotation >= mAnnotations.length) {
            return null;
        }
        return new RectF(mAnnotations[mSelectedAnnotation]);
    }

    @Override
    public void deselectAnnotation() {
        mSelectedAnnotation = -1;
        mMark.invalidate();
    }

    @Override
    public void deleteSelectedAnnotation() {
        if (mSelectedAnnotation < 0 || mSelectedAnnotation >= mAnnotations.length) {
            return;
        }
        core.deleteAnnotation(mPageNumber, mSelectedAnnotation);
        AnnotationRecordController.getInstance().deleteAnnotation(mPageNumber);
        mAnnotations = core.getAnnoations(mPageNumber);
        deselectAnnotation();
        update();
        reportChange();
    }

    /**
     * The text field the last tap hit takes the text as its value.
     */
    @Override
    public boolean editFocusedTextWidget(String text) {
        if (mFocusedField < 0) {
            return false;
        }
        core.setTextFieldValue(mPageNumber, mFocusedField, text);
        AnnotationRecordController.getInstance().editText(mPageNumber, mFocusedField, text);
        update();
        reportChange();
        return true;
    }

    /**
     * Takes back the page's last added annotation (the newest on the page).
     */
    @Override
    public void withDrawAnnotation() {
        AnnotationRecordController controller = AnnotationRecordController.getInstance();
        AnnotationModel model = controller.getLastAddedAnnotation(mPageNumber);
        if (model == null) {
            return;
        }
        Annotation[] annotations = core.getAnnoations(mPageNumber);
        if (annotations.length > 0) {
            core.deleteAnnotation(mPageNumber, annotations.length - 1);
        }
        controller.afterWithdrawAnnotation(mPageNumber, model);
        update();
        reportChange();
    }

    /**
     * Adds back the page's last taken-back annotation.
     */
    @Override
    public void redoAnnotation() {
        AnnotationRecordController controller = AnnotationRecordController.getInstance();
        AnnotationModel model = controller.getLastWithDrewAnnotation(mPageNumber);
        if (model == null) {
            return;
        }
        if (model.getType() == Annotation.Type.INK) {
            core.addInkAnnotation(mPageNumber, model.getDraw(), model.getRgbColor(), model.getThickness());
        } else {
            TextWord[][] words = model.getText();
            List<RectF> lines = new ArrayList<>();
            for (TextWord[] line : words) {
                if (line.length > 0) {
                    RectF box = new RectF(line[0]);
                    for (TextWord word : line) {
                        box.union(word);
                    }
                    lines.add(box);
                }
            }
            core.addMarkupAnnotation(mPageNumber, lines.toArray(new RectF[0]), model.getType());
        }
        controller.afterRedoAnnotation(mPageNumber, model);
        update();
        reportChange();
    }

    // ---- ink ----

    @Override
    public void setInkColor(int color) {
        mInkColor = color;
    }

    @Override
    public void setPaintStrokeWidth(float val) {
        mStrokeWidth = val;
    }

    @Override
    public void startDraw(float x, float y) {
        ArrayList<PointF> arc = new ArrayList<>();
        arc.add(new PointF(x / mSourceScale, y / mSourceScale));
        mDrawing.add(arc);
        mMark.invalidate();
    }

    @Override
    public void continueDraw(float x, float y) {
        if (mDrawing.isEmpty()) {
            startDraw(x, y);
            return;
        }
        mDrawing.get(mDrawing.size() - 1).add(new PointF(x / mSourceScale, y / mSourceScale));
        mMark.invalidate();
    }

    @Override
    public void cancelDraw() {
        mDrawing.clear();
        mMark.invalidate();
    }

    /**
     * Turns the strokes drawn so far into one ink annotation.
     */
    @Override
    public boolean saveDraw() {
        if (mDrawing.isEmpty()) {
            return false;
        }
        PointF[][] arcs = new PointF[mDrawing.size()][];
        for (int i = 0; i < mDrawing.size(); i++) {
            arcs[i] = mDrawing.get(i).toArray(new PointF[0]);
        }
        float[] rgb = rgbOf(mInkColor);
        float thickness = mStrokeWidth / Math.max(mSourceScale, 0.01f);
        core.addInkAnnotation(mPageNumber, arcs, rgb, thickness);
        AnnotationRecordController.getInstance().addAnnotation(mPageNumber,
                new AnnotationModel(Annotation.Type.INK, arcs, rgb, thickness));
        mDrawing.clear();
        update();
        reportChange();
        return true;
    }

    private static float[] rgbOf(int color) {
        return new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f};
    }

    // ---- signatures ----

    /**
     * Shows a signature: paths are its strokes in signature space (ratio is its width over its
     * height), and the offsets are its box on the page in points (left, top, right, bottom).
     */
    @Override
    public void addSign(ArrayList<ArrayList<PointF>> paths, float stroke, float density, float ratio,
                        int offsetX, int offsetY, int offsetR, int offsetB, int color) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ArrayList<PointF> arc : paths) {
            for (PointF point : arc) {
                minX = Math.min(minX, point.x);
                minY = Math.min(minY, point.y);
                maxX = Math.max(maxX, point.x);
                maxY = Math.max(maxY, point.y);
            }
        }
        if (minX > maxX) {
            return;
        }
        ArrayList<ArrayList<PointF>> raw = new ArrayList<>();
        for (ArrayList<PointF> arc : paths) {
            ArrayList<PointF> moved = new ArrayList<>();
            for (PointF point : arc) {
                moved.add(new PointF(point.x - minX, point.y - minY));
            }
            if (!moved.isEmpty()) {
                raw.add(moved);
            }
        }
        boolean wasShown = mSign != null;
        mSign = new EditSign();
        mSignWidth = Math.max(1f, maxX - minX);
        mSignHeight = Math.max(1f, maxY - minY);
        mSign.setRawPoints(raw);
        mSign.setCurrentWidth(mSignWidth);
        mSign.setCurrentHeight(mSignHeight);
        mSign.setInitialStroke(stroke);
        mSign.setAspectRatio(ratio);
        mSign.setColor(color);
        mSign.getPaint().setColor(color);
        mSign.setOuterEdgeRect(new RectF(offsetX, offsetY, offsetR, offsetB));
        mBoxThickness = 2 * density;
        mBoxInnerSize = 24 * density;
        if (!wasShown) {
            AnnotationRecordController.getInstance().increaseSignShown(mPageNumber);
        }
        mMark.invalidate();
        reportSign();
    }

    private void reportSign() {
        if (mListener != null) {
            mListener.onAnnotationChanged();
        }
    }

    private RectF signBorder() {
        RectF box = mSign.getOuterEdgeRect();
        float scale = mSourceScale;
        return new RectF(box.left * scale, box.top * scale, box.right * scale, box.bottom * scale);
    }

    private RectF signCloseRect() {
        RectF border = signBorder();
        float half = mBoxInnerSize / 2;
        return new RectF(border.left - half, border.top - half, border.left + half, border.top + half);
    }

    private RectF signResizeRect() {
        RectF border = signBorder();
        float half = mBoxInnerSize / 2;
        return new RectF(border.right - half, border.bottom - half, border.right + half, border.bottom + half);
    }

    @Override
    public TapField isTouchingSign(float x, float y) {
        if (mSign == null) {
            return TapField.Nothing;
        }
        if (signCloseRect().contains(x, y)) {
            return TapField.Close;
        }
        if (signResizeRect().contains(x, y)) {
            return TapField.Resize;
        }
        if (signBorder().contains(x, y)) {
            return TapField.Sign;
        }
        return TapField.Nothing;
    }

    @Override
    public void touchSign(float x, float y) {
        mSignTouch.set(x, y);
    }

    @Override
    public void moveSign(float x, float y) {
        if (mSign == null) {
            return;
        }
        float dx = (x - mSignTouch.x) / mSourceScale;
        float dy = (y - mSignTouch.y) / mSourceScale;
        mSign.getOuterEdgeRect().offset(dx, dy);
        mSignTouch.set(x, y);
        mMark.invalidate();
    }

    @Override
    public void finishMove(float x, float y) {
        moveSign(x, y);
    }

    /**
     * Moves the bottom-right corner of the signature box to the point, keeping its proportions.
     */
    @Override
    public void reSizeSign(float x, float y) {
        if (mSign == null) {
            return;
        }
        RectF box = mSign.getOuterEdgeRect();
        float minSize = mBoxInnerSize / mSourceScale;
        float width = Math.max(minSize, x / mSourceScale - box.left);
        box.right = box.left + width;
        box.bottom = box.top + Math.max(minSize, width * mSignHeight / mSignWidth);
        mMark.invalidate();
    }

    @Override
    public void finishResize(float x, float y) {
        reSizeSign(x, y);
    }

    @Override
    public void cancelSign() {
        if (mSign == null) {
            return;
        }
        mSign = null;
        AnnotationRecordController.getInstance().decreaseSignShown(mPageNumber);
        mMark.invalidate();
        reportSign();
    }

    @Override
    public void removeFocusedSign() {
        cancelSign();
    }

    /**
     * Writes the shown signature into the page as an ink annotation.
     */
    @Override
    public boolean saveSign() {
        if (mSign == null) {
            return false;
        }
        RectF box = mSign.getOuterEdgeRect();
        float factor = Math.min(box.width() / mSignWidth, box.height() / mSignHeight);
        float originX = box.left + (box.width() - mSignWidth * factor) / 2;
        float originY = box.top + (box.height() - mSignHeight * factor) / 2;
        ArrayList<ArrayList<PointF>> raw = mSign.getRawPoints();
        PointF[][] arcs = new PointF[raw.size()][];
        for (int i = 0; i < raw.size(); i++) {
            ArrayList<PointF> arc = raw.get(i);
            arcs[i] = new PointF[arc.size()];
            for (int j = 0; j < arc.size(); j++) {
                arcs[i][j] = new PointF(originX + arc.get(j).x * factor, originY + arc.get(j).y * factor);
            }
        }
        core.addInkAnnotation(mPageNumber, arcs, rgbOf(mSign.getColor()), Math.max(0.5f, mSign.getInitialStroke() * factor));
        AnnotationRecordController controller = AnnotationRecordController.getInstance();
        controller.addSign(mPageNumber);
        controller.setSignCount(controller.getSignCount() + 1);
        controller.decreaseSignShown(mPageNumber);
        mSign = null;
        update();
        if (mListener != null) {
            mListener.onSignSaved();
        }
        reportChange();
        return true;
    }

    @Override
    public AnnotationListener getListener() {
        return mListener;
    }

    @Override
    public void setListener(AnnotationListener listener) {
        mListener = listener;
    }

    /**
     * Draws the selection, search boxes, the selected annotation, the strokes being drawn and the
     * signature being placed.
     */
    private final class MarkView extends View {
        private final Paint fill = new Paint();
        private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);

        MarkView(Context context) {
            super(context);
            stroke.setStyle(Paint.Style.STROKE);
            ink.setStyle(Paint.Style.STROKE);
            ink.setStrokeJoin(Paint.Join.ROUND);
            ink.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float scale = mSourceScale;
            if (mSearchBoxes != null) {
                fill.setColor(0x40FF8000);
                for (RectF box : mSearchBoxes) {
                    canvas.drawRect(box.left * scale, box.top * scale, box.right * scale, box.bottom * scale, fill);
                }
            }
            fill.setColor(0x403366FF);
            for (List<TextWord> line : mSelection) {
                RectF box = lineBox(line);
                canvas.drawRect(box.left * scale, box.top * scale, box.right * scale, box.bottom * scale, fill);
            }
            RectF selected = getItemSelectBox();
            if (selected != null) {
                stroke.setColor(Color.BLUE);
                stroke.setStrokeWidth(mBoxThickness);
                stroke.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
                canvas.drawRect(selected.left * scale, selected.top * scale, selected.right * scale, selected.bottom * scale, stroke);
            }
            ink.setColor(mInkColor);
            ink.setStrokeWidth(mStrokeWidth);
            for (ArrayList<PointF> arc : mDrawing) {
                Path path = new Path();
                for (int i = 0; i < arc.size(); i++) {
                    if (i == 0) {
                        path.moveTo(arc.get(i).x * scale, arc.get(i).y * scale);
                    } else {
                        path.lineTo(arc.get(i).x * scale, arc.get(i).y * scale);
                    }
                }
                if (arc.size() == 1) {
                    canvas.drawPoint(arc.get(0).x * scale, arc.get(0).y * scale, ink);
                } else {
                    canvas.drawPath(path, ink);
                }
            }
            if (mSign != null) {
                mSign.calculateSign(scale, mBoxThickness, 0, 0, 0, 0);
                Paint signPaint = mSign.getPaint();
                canvas.drawPath(mSign.getDrawPath(), signPaint);
                for (PointF point : mSign.getDiscretePoints()) {
                    canvas.drawPoint(point.x, point.y, signPaint);
                }
                stroke.setColor(Color.GRAY);
                stroke.setStrokeWidth(mBoxThickness);
                stroke.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
                canvas.drawRect(signBorder(), stroke);
                fill.setColor(Color.GRAY);
                canvas.drawOval(signCloseRect(), fill);
                canvas.drawRect(signResizeRect(), fill);
            }
        }
    }
}
