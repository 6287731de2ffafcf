// Stand-in for MaterialEditText (com.rengwuxian.materialedittext, not served): a plain EditText that keeps the called
// setters; the floating label is not drawn.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class MaterialEditText extends EditText {
    /** Floating label enabled (the library's floatingLabelEnabled). */
    public boolean p;
    /** Label highlighted on focus (highlightFloatingLabel). */
    public boolean q;
    /** Floating label shown (floatingLabelShown). */
    public boolean M;
    /** Validate on each change (autoValidate). */
    public boolean T;
    /** The outer focus listener (outerFocusChangeListener). */
    public View.OnFocusChangeListener w0;

    private final LabelAnimator labelAnimator = new LabelAnimator();
    private final LabelAnimator labelFocusAnimator = new LabelAnimator();
    private int metTextColor;
    private CharSequence floatingLabelText;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMetTextColor(int color) {
        metTextColor = color;
        setTextColor(color);
    }

    public void setFloatingLabel(int mode) {
        p = mode != 0;
        q = mode == 2;
    }

    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
    }

    /** The floating label's show/hide animator (getLabelAnimator). */
    public static LabelAnimator c(MaterialEditText editText) {
        return editText.labelAnimator;
    }

    /** The label's focus animator (getLabelFocusAnimator). */
    public static LabelAnimator d(MaterialEditText editText) {
        return editText.labelFocusAnimator;
    }

    /** Recounts the characters (checkCharactersCount); no counter is shown here. */
    public void f() {
    }

    /** The label animators: i() starts, k(false) reverses; nothing is drawn. */
    public static final class LabelAnimator {
        public boolean running;

        public void i() {
            running = true;
        }

        public void k(boolean start) {
            running = start;
        }
    }
}
