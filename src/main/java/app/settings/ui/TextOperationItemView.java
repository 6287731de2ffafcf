/*
 * Settings list row with a title, an optional value text, a remark image, an arrow and a large
 * icon. The title is stored so updateView can apply it again after the base class refresh. The
 * other setters write straight to their views.
 */
package app.settings.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.welvelix.common.ui.thinklist.ThinkItem;

import pdf.reader.editor.office.R;

public final class TextOperationItemView extends ThinkItem {
    public final TextView valueView;
    public final ImageView arrowView;
    public final ImageView remarkView;
    public final TextView titleView;
    public final ImageView bigIconView;
    public String title;

    @Override
    public int getLayout() {
        return R.layout.settings_list_item_view_text_operation;
    }

    public TextOperationItemView(final Context context, final int type, final String titleText) {
        super(context, type);
        this.title = titleText;
        this.titleView = this.findViewById(R.id.th_tv_list_item_text);
        this.valueView = this.findViewById(R.id.th_tv_list_item_value);
        this.remarkView = this.findViewById(R.id.iv_remark);
        this.arrowView = this.findViewById(R.id.iv_arrow);
        this.bigIconView = this.findViewById(R.id.iv_list_item_big_icon);
    }

    public final void setTitleText(final String title) {
        this.title = title;
        this.titleView.setText(title);
    }

    @Override
    public final void updateView() {
        super.updateView();
        this.titleView.setText(this.title);
    }

    /**
     * Nothing in this class hides the value view again once it is shown. The same holds for the
     * remark image and the big icon.
     */
    public final void setValue(final CharSequence value) {
        this.valueView.setText(value);
        this.valueView.setVisibility(View.VISIBLE);
    }

    public final void setValueTextColor(final @ColorInt int color) {
        this.valueView.setTextColor(color);
    }

    public final void setRemarkImageView(@DrawableRes final int resId) {
        this.remarkView.setImageResource(resId);
        this.remarkView.setVisibility(View.VISIBLE);
    }

    public final void setArrowVisibility(final boolean visible) {
        // GONE takes the arrow out of the layout instead of only hiding it.
        this.arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setArrowImageView(final Drawable drawable) {
        this.arrowView.setImageDrawable(drawable);
    }

    public final void setBigIcon(@DrawableRes final int resId) {
        this.bigIconView.setImageResource(resId);
        this.bigIconView.setVisibility(View.VISIBLE);
    }

    /**
     * Like the resource overload, this shows the icon as well as setting it.
     */
    public final void setBigIcon(final Drawable drawable) {
        this.bigIconView.setImageDrawable(drawable);
        this.bigIconView.setVisibility(View.VISIBLE);
    }

    public final void setBigIconFilter(final int color) {
        // setColorFilter with a plain color tints in SRC_ATOP mode, recoloring the icon's opaque
        // pixels.
        this.bigIconView.setColorFilter(color);
    }
}
