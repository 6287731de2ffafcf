/*
 * Builds one tab's view in code: a vertical, centred LinearLayout holding a 24 dp square icon
 * above a 12 sp centred title. Both children get resource ids so they can be found by id from
 * outside. The setters pass straight through to those two child views.
 */
package widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pdf.reader.editor.office.R;

/**
 * The custom view of one tab: an icon above a title. The title view has the id tv_title, which the
 * screens look up to change its typeface.
 */
public class TabItemView extends LinearLayout {
    public final ImageView iconView;
    public final TextView titleView;

    public TabItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        iconView.setId(R.id.iv_icon);
        // Converts 24 dp to pixels for this display; at xhdpi, with a density of 2, that gives 48
        // px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        addView(iconView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setId(R.id.tv_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setIconColorFilter(int color) {
        // SRC_IN keeps the icon's alpha and replaces its colours, so the shape shows only in the
        // given colour.
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }
}
