/*
 * Builds a row in code inside the ThinkItem container: an icon, a weighted text column with title
 * and comment, a value and an arrow, placed before the divider that the base constructor adds.
 * Everything except the title starts hidden, and each setter shows its view only when given
 * content, so unused parts take no space.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row with an optional icon, a title with a comment under it, a value on the right and an
 * optional arrow.
 */
public class TextItem extends ThinkItem {

    public final ImageView iconView;
    public final TextView titleView;
    public final TextView commentView;
    public final TextView valueView;
    public final ImageView arrowView;
    public final LinearLayout rowView;

    public TextItem(Context context, int id, String title) {
        super(context, id);
        // 16 dp in pixels; at a density of 2 this gives 32 px of row padding and 16 px on each
        // side of the text column.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        rowView = new LinearLayout(context);
        rowView.setOrientation(HORIZONTAL);
        rowView.setGravity(Gravity.CENTER_VERTICAL);
        rowView.setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        rowView.addView(iconView);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding / 2, 0, padding / 2, 0);
        titleView = new TextView(context);
        titleView.setText(title);
        commentView = new TextView(context);
        commentView.setVisibility(GONE);
        texts.addView(titleView);
        texts.addView(commentView);
        // Zero width with weight 1 makes the text column take the leftover width, pushing the
        // value and the arrow to the right edge.
        rowView.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        valueView = new TextView(context);
        valueView.setVisibility(GONE);
        rowView.addView(valueView);
        arrowView = new ImageView(context);
        arrowView.setVisibility(GONE);
        rowView.addView(arrowView);
        // Index 0 puts the row above the divider already added by ThinkItem's constructor.
        addView(rowView, 0);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setValue(CharSequence value) {
        valueView.setText(value);
        // Null or empty text hides the value again, so a cleared value takes no space.
        valueView.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
    }

    public void setComment(CharSequence comment) {
        commentView.setText(comment);
        commentView.setVisibility(TextUtils.isEmpty(comment) ? GONE : VISIBLE);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
    }

    public void setArrowVisibility(boolean visible) {
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setArrowImageView(Drawable drawable) {
        // Only sets the image; the arrow stays hidden until setArrowVisibility(true).
        arrowView.setImageDrawable(drawable);
    }
}
