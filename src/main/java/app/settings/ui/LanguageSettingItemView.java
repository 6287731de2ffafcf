/*
 * List row for language settings with a title and a check mark. The title is kept in a field so
 * updateView can apply it again after the base class refreshes the row.
 */
package app.settings.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.thinklist.ThinkItem;

import pdf.reader.editor.office.R;

public final class LanguageSettingItemView extends ThinkItem {
    public final ImageView checkedView;
    public final TextView titleView;
    public String title;

    @Override
    public int getLayout() {
        return R.layout.item_language_setting;
    }

    public LanguageSettingItemView(final FragmentActivity activity, final int type, final String titleText) {
        super(activity, type);
        this.title = titleText;

        // The views are looked up right after the super constructor returns, so they must already
        // exist in the item by then.
        this.titleView = (TextView) this.findViewById(R.id.tv_title);
        this.checkedView = this.findViewById(R.id.iv_checked);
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

    public final void setChecked(final boolean isChecked) {
        // INVISIBLE rather than GONE keeps the check mark's space in the layout, so the row's
        // layout does not shift when the check toggles.
        this.checkedView.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }
}
