/*
 * Builds rows for a single-choice list. Each row comes from the base adapter and is used as a
 * LanguageSettingItemView. Its check icon is tinted with the active color and its divider is
 * hidden. Only the row at the checked position is marked checked and gets a bold title in the
 * active color.
 */
package app.list3;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.ui.LanguageSettingItemView;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkItem;

import java.util.ArrayList;

import pdf.reader.editor.office.R;

public final class CheckedColorAdapter extends ThinkItemAdapter {
    /**
     * Both values are fixed at construction, so showing a different selection or color needs a new
     * adapter instance.
     */
    public final int activeColor, checkedPosition;

    public CheckedColorAdapter(ArrayList entries, int checkedPosition, int activeColor) {
        super(entries);
        this.activeColor = activeColor;
        this.checkedPosition = checkedPosition;
    }

    @Override
    public final ThinkItem createItemView(int position, ViewGroup parent) {
        var vh = super.createItemView(position, parent);
        // The cast needs the base adapter's item view to be a LanguageSettingItemView; any other
        // view type throws ClassCastException here.
        var itemView = (LanguageSettingItemView) vh;
        {
            var tips = (ImageView) itemView.findViewById(R.id.iv_checked);
            tips.setColorFilter(activeColor);
        }
        itemView.setChecked(position == checkedPosition);
        itemView.setDividerVisible(false);
        boolean b = position == checkedPosition;
        // Only the checked row's title is restyled; other rows keep whatever color and typeface
        // the base view gives them.
        if (b) {
            var tips = (TextView) itemView.findViewById(R.id.tv_title);
            tips.setTextColor(activeColor);
            tips.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        return itemView;
    }
}
