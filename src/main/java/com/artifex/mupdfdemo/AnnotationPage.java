/*
 * Tracks the edit state of a single page: a list of added annotations and a list of withdrawn ones
 * for undo and redo, a deletion count, two sign counters, and records of edited text and check
 * widgets keyed by widget index, plus a choice flag. Mutators update these records, and the is/has
 * methods answer whether anything of each kind changed on the page.
 */
package com.artifex.mupdfdemo;

import app.helpers.UtilityFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AnnotationPage {
    private final List<AnnotationModel> mWithdrewAnnotations = new ArrayList<>();
    private final List<AnnotationModel> mAddedAnnotations = new ArrayList<>();
    private int mDeleteAnnotationCount = 0;
    private final Map<Integer, TextWidgetSchema> mTextRecords = new HashMap<>();
    private final Map<Integer, CheckWidgetSchema> mCheckRecords = new HashMap<>();
    private boolean mIsChoice = false;

    private int mSignShown = 0;
    private int mSignAdded = 0;

    public void addAnnotation(AnnotationModel model) {
        mAddedAnnotations.add(model);
        // A fresh addition clears the withdrawn list, so redo is no longer possible after a new
        // edit.
        mWithdrewAnnotations.clear();
    }

    /**
     * The first call for an index records the check widget as modified, and each later call flips
     * it. For example, calls 1, 2 and 3 give modified, unmodified, modified, so clicking a box
     * twice counts as no change.
     */
    public void addOrUpdateCheckSchema(int index) {
        CheckWidgetSchema schema = mCheckRecords.get(index);
        if (schema == null) {
            schema = new CheckWidgetSchema();
            mCheckRecords.put(index, schema);
        } else {
            schema.toggle();
        }
    }

    /**
     * The first value seen for an index becomes the baseline, and later values only replace the
     * current text. Typing and then restoring that first text therefore reads as unmodified.
     */
    public void addOrUpdateTextSchema(int index, String value) {
        TextWidgetSchema schema = mTextRecords.get(index);
        if (schema == null) {
            schema = new TextWidgetSchema(value);
            mTextRecords.put(index, schema);
        } else {
            schema.setText(value);
        }
    }

    public void addSign() {
        mSignAdded++;
    }

    /**
     * Resets the annotation history and both sign counters, but keeps the widget records and the
     * choice flag, which only clearWidgetRecords resets.
     */
    public void clearAnnotationCache() {
        mAddedAnnotations.clear();
        mWithdrewAnnotations.clear();
        mDeleteAnnotationCount = 0;
        mSignShown = 0;
        mSignAdded = 0;
    }

    public void clearSignAdded() {
        mSignAdded = 0;
    }

    public void clearSignShown() {
        mSignShown = 0;
    }

    public void clearWidgetRecords() {
        mTextRecords.clear();
        mCheckRecords.clear();
        mIsChoice = false;
    }

    public void decreaseSignShown() {
        // Clamped at zero, so extra decreases cannot make the counter negative.
        mSignShown = Math.max(0, mSignShown - 1);
    }

    public void deleteAnnotation() {
        mDeleteAnnotationCount++;
    }

    public AnnotationModel getLastAddedAnnotation() {
        // An empty list returns null here without calling the helper.
        return mAddedAnnotations.isEmpty() ? null : (AnnotationModel) UtilityFunctions.getWrappedItem(mAddedAnnotations, -1);
    }

    public AnnotationModel getLastWithDrewAnnotation() {
        return mWithdrewAnnotations.isEmpty() ? null : (AnnotationModel) UtilityFunctions.getWrappedItem(mWithdrewAnnotations, -1);
    }

    public boolean hasAddedAnnotation() {
        return !mAddedAnnotations.isEmpty();
    }

    public boolean hasWithdrewAnnotation() {
        return !mWithdrewAnnotations.isEmpty();
    }

    public void increaseSignShown() {
        mSignShown++;
    }

    public boolean isCheckWidgetsModified() {
        for (CheckWidgetSchema schema : mCheckRecords.values()) {
            if (schema.isModified()) return true;
        }
        return false;
    }

    public boolean isChoiceModified() {
        return mIsChoice;
    }

    public boolean isDeletedAnnotationsEmpty() {
        return mDeleteAnnotationCount == 0;
    }

    public boolean isSignAdded() {
        return mSignAdded != 0;
    }

    public boolean isSignShown() {
        return mSignShown != 0;
    }

    public boolean isTextWidgetsModified() {
        for (TextWidgetSchema schema : mTextRecords.values()) {
            if (schema.isModified()) return true;
        }
        return false;
    }

    /**
     * List removal uses equals, and AnnotationModel does not override it, so the exact instance
     * that was withdrawn must be passed.
     */
    public void redoAnnotation(AnnotationModel model) {
        mAddedAnnotations.add(model);
        mWithdrewAnnotations.remove(model);
    }

    public void setChoice(boolean choice) {
        mIsChoice = choice;
    }

    /**
     * Unlike addAnnotation, this leaves the other list intact, so the withdrawn model can still be
     * redone.
     */
    public void withDrawAnnotation(AnnotationModel model) {
        mWithdrewAnnotations.add(model);
        mAddedAnnotations.remove(model);
    }

    public static class TextWidgetSchema {
        private final String mDefaultContent;
        private String mValue;

        public TextWidgetSchema(String value) {
            this.mDefaultContent = value;
            this.mValue = value;
        }

        public boolean isModified() {
            // Null and empty text are treated as equal, so a field that starts as null and is
            // later set to "" is not modified.
            String value = (mValue == null) ? "" : mValue;
            return !Objects.equals(value, (mDefaultContent == null) ? "" : mDefaultContent);
        }

        public void setText(String text) {
            mValue = text;
        }
    }

    public static class CheckWidgetSchema {
        /**
         * Starts true because a schema is created only on the first click of its widget.
         */
        private boolean mModified = true;

        public boolean isModified() {
            return mModified;
        }

        public void toggle() {
            mModified = !mModified;
        }
    }
}
