/*
 * Process-wide singleton that keeps an AnnotationPage for each page number and document-wide
 * counters for each annotation type. Every per-page mutator first looks up the page record,
 * creating and storing it if missing, and then delegates to it. Per-page queries return false or
 * null for an unknown page without creating a record. Document-wide queries scan every stored
 * page. The ink, highlight, underline and strikeout counters rise on add and redo and fall on
 * withdraw, floored at zero, and clear() resets all counters and drops every page.
 */
package com.artifex.mupdfdemo;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public class AnnotationRecordController {
    @SuppressLint("StaticFieldLeak")
    private static volatile AnnotationRecordController gInstance;

    /**
     * Keyed by page number. Entries are created on demand and removed only by clear().
     */
    private final Map<Integer, AnnotationPage> mBook = new HashMap<>();
    /**
     * Document-wide counts that back the hasX queries. They are kept apart from the per-page
     * lists, so clearAnnotationCache on one page does not lower them.
     */
    private int mAnnotationCountHighLight = 0;
    private int mAnnotationCountUnderline = 0;
    private int mAnnotationCountStrikeout = 0;
    private int mAnnotationCountPen = 0;
    private int mAnnotationCountRemove = 0;
    /**
     * Changed only through setSignCount. addSign and the sign-shown counters never touch it.
     */
    private int mAnnotationCountSign = 0;

    private AnnotationRecordController() {
    }

    /**
     * Double-checked locking. The volatile field lets the unsynchronized first read see a fully
     * built instance, and the second null check inside the lock stops two threads from each
     * creating one.
     */
    public static AnnotationRecordController getInstance() {
        if (gInstance == null) {
            synchronized (AnnotationRecordController.class) {
                if (gInstance == null) {
                    gInstance = new AnnotationRecordController();
                }
            }
        }
        return gInstance;
    }

    public void addAnnotation(int pageNo, AnnotationModel annotation) {
        // Types other than these four change no counter but are still recorded on the page.
        switch (annotation.getType()) {
            case INK: mAnnotationCountPen++; break;
            case HIGHLIGHT: mAnnotationCountHighLight++; break;
            case UNDERLINE: mAnnotationCountUnderline++; break;
            case STRIKEOUT: mAnnotationCountStrikeout++; break;
        }
        AnnotationPage recorder = mBook.get(pageNo);
        if (recorder == null) {
            recorder = new AnnotationPage();
            mBook.put(pageNo, recorder);
        }
        recorder.addAnnotation(annotation);
    }

    public void addSign(int pageNo) {
        AnnotationPage recorder = mBook.get(pageNo);
        if (recorder == null) {
            recorder = new AnnotationPage();
            mBook.put(pageNo, recorder);
        }
        recorder.addSign();
    }

    /**
     * Counts the same way as addAnnotation but calls redoAnnotation. That call takes the model out
     * of the withdrawn list instead of clearing the whole list.
     */
    public void afterRedoAnnotation(int pageNo, AnnotationModel annotation) {
        switch (annotation.getType()) {
            case INK: mAnnotationCountPen++; break;
            case HIGHLIGHT: mAnnotationCountHighLight++; break;
            case UNDERLINE: mAnnotationCountUnderline++; break;
            case STRIKEOUT: mAnnotationCountStrikeout++; break;
        }
        AnnotationPage recorder = mBook.get(pageNo);
        if (recorder == null) {
            recorder = new AnnotationPage();
            mBook.put(pageNo, recorder);
        }
        recorder.redoAnnotation(annotation);
    }

    /**
     * Each count is floored at zero, so a withdraw with no matching add leaves a highlight count
     * of 0 at 0 instead of -1.
     */
    public void afterWithdrawAnnotation(int pageNo, AnnotationModel annotation) {
        switch (annotation.getType()) {
            case INK: mAnnotationCountPen = Math.max(0, mAnnotationCountPen - 1); break;
            case HIGHLIGHT: mAnnotationCountHighLight = Math.max(0, mAnnotationCountHighLight - 1); break;
            case UNDERLINE: mAnnotationCountUnderline = Math.max(0, mAnnotationCountUnderline - 1); break;
            case STRIKEOUT: mAnnotationCountStrikeout = Math.max(0, mAnnotationCountStrikeout - 1); break;
        }
        AnnotationPage recorder = mBook.get(pageNo);
        if (recorder == null) {
            recorder = new AnnotationPage();
            mBook.put(pageNo, recorder);
        }
        recorder.withDrawAnnotation(annotation);
    }

    public void clear() {
        mAnnotationCountHighLight = 0;
        mAnnotationCountUnderline = 0;
        mAnnotationCountStrikeout = 0;
        mAnnotationCountPen = 0;
        mAnnotationCountRemove = 0;
        mAnnotationCountSign = 0;
        mBook.clear();
    }

    /**
     * An unknown page is a no-op and no record is created. The type counters are not reset, so
     * hasHighLight and the like can still report true.
     */
    public void clearAnnotationCache(int pageNo) {
        AnnotationPage page = mBook.get(pageNo);
        if (page == null) return;
        page.clearAnnotationCache();
    }

    public void clearSignShown(int pageNo) {
        AnnotationPage recorder = mBook.get(pageNo);
        if (recorder == null) {
            recorder = new AnnotationPage();
            mBook.put(pageNo, recorder);
        }
        recorder.clearSignShown();
    }

    /**
     * This overload resets the shown counter of every stored page, not just one.
     */
    public void clearSignShown() {
        for (AnnotationPage record : mBook.values()) {
            record.clearSignShown();
        }
    }

    public void clearWidgetRecords() {
        for (AnnotationPage record : mBook.values()) {
            record.clearWidgetRecords();
        }
    }

    public void decreaseSignShown(int pageNo) {
        AnnotationPage recorder = mBook.get(pageNo);
        if (recorder == null) {
            recorder = new AnnotationPage();
            mBook.put(pageNo, recorder);
        }
        recorder.decreaseSignShown();
    }

    /**
     * Bumps both the global remove counter, which backs hastRemove, and the page's own deletion
     * count, which backs isDeletedAnnotationsEmpty and hasDeletedAnnotation.
     */
    public void deleteAnnotation(int pageNo) {
        mAnnotationCountRemove++;
        AnnotationPage recorder = mBook.get(pageNo);
        if (recorder == null) {
            recorder = new AnnotationPage();
            mBook.put(pageNo, recorder);
        }
        recorder.deleteAnnotation();
    }

    /**
     * Each call toggles the page's record for that index, so editing the same check box twice
     * leaves isCheckModified false.
     */
    public void editCheck(int pageNo, int index) {
        AnnotationPage recorder = mBook.get(pageNo);
        if (recorder == null) {
            recorder = new AnnotationPage();
            mBook.put(pageNo, recorder);
        }
        recorder.addOrUpdateCheckSchema(index);
    }

    /**
     * The choice flag is only ever set to true here. It returns to false only through
     * clearWidgetRecords or clear.
     */
    public void editChoice(int pageNo) {
        AnnotationPage recorder = mBook.get(pageNo);
        if (recorder == null) {
            recorder = new AnnotationPage();
            mBook.put(pageNo, recorder);
        }
        recorder.setChoice(true);
    }

    public void editText(int pageNo, int index, String value) {
        AnnotationPage recorder = mBook.get(pageNo);
        if (recorder == null) {
            recorder = new AnnotationPage();
            mBook.put(pageNo, recorder);
        }
        recorder.addOrUpdateTextSchema(index, value);
    }

    public AnnotationModel getLastAddedAnnotation(int pageNo) {
        AnnotationPage recorder = mBook.get(pageNo);
        return (recorder == null) ? null : recorder.getLastAddedAnnotation();
    }

    public AnnotationModel getLastWithDrewAnnotation(int pageNo) {
        AnnotationPage recorder = mBook.get(pageNo);
        return (recorder == null) ? null : recorder.getLastWithDrewAnnotation();
    }

    /**
     * Reports only the value last passed to setSignCount, and 0 after clear().
     */
    public int getSignCount() {
        return mAnnotationCountSign;
    }

    public boolean hasAddedAnnotation() {
        for (AnnotationPage value : mBook.values()) {
            if (value.hasAddedAnnotation()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as any page has at least one recorded deletion.
     */
    public boolean hasDeletedAnnotation() {
        for (AnnotationPage value : mBook.values()) {
            if (!value.isDeletedAnnotationsEmpty()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasHighLight() {
        return mAnnotationCountHighLight != 0;
    }

    public boolean hasPen() {
        return mAnnotationCountPen != 0;
    }

    public boolean hasStrikeout() {
        return mAnnotationCountStrikeout != 0;
    }

    public boolean hasUnderline() {
        return mAnnotationCountUnderline != 0;
    }

    public boolean hasWithdrewAnnotation(int pageNo) {
        AnnotationPage recorder = mBook.get(pageNo);
        return (recorder != null) && recorder.hasWithdrewAnnotation();
    }

    public boolean hastRemove() {
        return mAnnotationCountRemove != 0;
    }

    public void increaseSignShown(int pageNo) {
        AnnotationPage recorder = mBook.get(pageNo);
        if (recorder == null) {
            recorder = new AnnotationPage();
            mBook.put(pageNo, recorder);
        }
        recorder.increaseSignShown();
    }

    public boolean isCheckModified(int pageNo) {
        AnnotationPage recorder = mBook.get(pageNo);
        return (recorder != null) && recorder.isCheckWidgetsModified();
    }

    public boolean isChoiceModified(int pageNo) {
        AnnotationPage recorder = mBook.get(pageNo);
        return (recorder != null) && recorder.isChoiceModified();
    }

    /**
     * A page with no record has no deletions, so this returns true rather than false.
     */
    public boolean isDeletedAnnotationsEmpty(int pageNo) {
        AnnotationPage recorder = mBook.get(pageNo);
        return recorder == null || recorder.isDeletedAnnotationsEmpty();
    }

    /**
     * Because this only searches for any page with a nonzero added-sign count, the map's iteration
     * order does not matter.
     */
    public boolean isSignAdded() {
        for (AnnotationPage record : mBook.values()) {
            if (record.isSignAdded()) return true;
        }
        return false;
    }

    public boolean isSignShown() {
        for (AnnotationPage record : mBook.values()) {
            if (record.isSignShown()) return true;
        }
        return false;
    }

    public boolean isTextModified(int pageNo) {
        AnnotationPage recorder = mBook.get(pageNo);
        return (recorder != null) && recorder.isTextWidgetsModified();
    }

    public void setSignCount(int count) {
        mAnnotationCountSign = count;
    }

    public boolean hasAddedAnnotation(int pageNo) {
        AnnotationPage recorder = mBook.get(pageNo);
        return (recorder != null) && recorder.hasAddedAnnotation();
    }

    public boolean isCheckModified() {
        for (AnnotationPage record : mBook.values()) {
            if (record.isCheckWidgetsModified()) return true;
        }
        return false;
    }

    public boolean isChoiceModified() {
        for (AnnotationPage record : mBook.values()) {
            if (record.isChoiceModified()) return true;
        }
        return false;
    }

    /**
     * Inverse sense to the other scans: false at the first page with deletions, and true when
     * there are no pages at all.
     */
    public boolean isDeletedAnnotationsEmpty() {
        for (AnnotationPage record : mBook.values()) {
            if (!record.isDeletedAnnotationsEmpty()) return false;
        }
        return true;
    }

    public boolean isTextModified() {
        for (AnnotationPage record : mBook.values()) {
            if (record.isTextWidgetsModified()) return true;
        }
        return false;
    }
}
