/*
 * An image view that works as a checkable control, showing one of two drawables read from XML
 * attributes. setChecked and toggle both update the flag and then swap the image. Without
 * attributes both drawables stay null, so either state clears the image.
 */
package docreader.lib.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import ui.attrs.AttrIds;

public class ImageCheckBox extends AppCompatImageView implements Checkable {

    /**
     * The constructor does not apply either drawable, so the image only follows the state after
     * the first setChecked or toggle.
     */
    public boolean checked = false;

    public Drawable checkedDrawable;

    public Drawable uncheckedDrawable;

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            setImageDrawable(checkedDrawable);
        } else {
            setImageDrawable(uncheckedDrawable);
        }
    }

    @Override
    public final void toggle() {
        // XOR with true flips the flag.
        checked = checked ^ true;
        if (checked) {
            setImageDrawable(checkedDrawable);
        } else {
            setImageDrawable(uncheckedDrawable);
        }
    }

    public ImageCheckBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ImageCheckBox(Context context, AttributeSet attributeSet, int i) {
        // The style argument i is not used; 0 is passed as the default style.
        super(context, attributeSet, 0);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.attrIds);
            // Index 0 is the checked drawable and 1 the unchecked one, following the order in
            // AttrIds.attrIds.
            checkedDrawable = obtainStyledAttributes.getDrawable(0);
            uncheckedDrawable = obtainStyledAttributes.getDrawable(1);
            // Recycle only after both drawables have been read.
            obtainStyledAttributes.recycle();
        }
    }
}
