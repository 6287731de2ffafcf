/*
 * Builds and shows the title bar's overflow popup each time its menu button is clicked. It
 * inflates a fresh container, restores padding cached on the TitleBar, and adds one row for each
 * item from startIndex onward, with an optional icon, tint and highlight dot. Each row gets a
 * TitleBarMenuItemClickListener that closes the popup and runs the item's callback. The measured
 * container sizes a PopupWindow, which is stored in titleBar.popupWindow, shown over the anchor's
 * end edge with an animation chosen by row count and direction, and made focusable and dismissible
 * by outside touch.
 */
package app.webdialog.listeners;

import resources.DrawableUtils;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.device.DeviceUtils;

import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

import pdf.reader.editor.office.R;


/**
 * 标题栏弹出菜单点击事件监听器。
 */
public final class TitleBarPopupMenuClickListener implements View.OnClickListener {
    public final TitleBar titleBar;
    public final List items;
    public final int startIndex;

    public TitleBarPopupMenuClickListener(TitleBar titleBar, List items, int startIndex) {
        this.titleBar = titleBar;
        this.items = items;
        this.startIndex = startIndex;
    }

    @Override
    public final void onClick(View v) {
        TitleBar titleBar = this.titleBar;
        List items = this.items;
        int startIndex = this.startIndex;
        // A new container is inflated on every click, so rows from an earlier popup are never
        // reused.
        FrameLayout contentView =
                (FrameLayout) View.inflate(titleBar.getContext(),
                        R.layout.th_popup_actionbar, null);
        LinearLayout linearLayout =
                (LinearLayout) contentView.findViewById(R.id.popup_view_container);
        // The layout's padding is captured into the TitleBar the first time, when a stored value
        // of 0 or less means it is still unset. Later opens reapply the stored values. Example: a
        // start padding of 16 px is stored once and reused each time. A padding of 0 is simply
        // re-read, with the same result.
        if (titleBar.reserved1 <= 0)
            titleBar.reserved1 = linearLayout.getPaddingStart();
        if (titleBar.reserved2 <= 0)
            titleBar.reserved2 = linearLayout.getPaddingTop();
        if (titleBar.reserved3 <= 0)
            titleBar.reserved3 = linearLayout.getPaddingEnd();
        if (titleBar.reserved4 <= 0)
            titleBar.reserved4 = linearLayout.getPaddingBottom();
        // Drops any placeholder children from the inflated layout so only the generated rows
        // remain.
        linearLayout.removeAllViewsInLayout();
        linearLayout.setPadding(titleBar.reserved1,
                titleBar.reserved2,
                titleBar.reserved3,
                titleBar.reserved4);
        LayoutInflater inflater = LayoutInflater.from(titleBar.getContext());
        int count = items.size();
        // Only items from startIndex to the end become rows. Example: with 5 items and startIndex
        // 2, rows are built for indices 2, 3 and 4. If startIndex is at or past the end, the popup
        // opens with no rows.
        for (int i = startIndex; i < count; i++) {
            TitleBar.TitleButtonInfo menu = (TitleBar.TitleButtonInfo) items.get(i);
            LinearLayout optionView =
                    (LinearLayout) inflater.inflate(R.layout.th_popup_action_menu_item, linearLayout, false);
            // A negative unsetValue leaves the row's layout width alone. Zero or more sets that
            // value as the minimum width.
            int minimumWidth = titleBar.unsetValue;
            if (minimumWidth >= 0)
                optionView.setMinimumWidth(minimumWidth);
            ImageView iconImage = (ImageView) optionView.findViewById(R.id.iv_menu_item_icon);
            TitleBar.IconHolder holder = menu.iconHolder;
            if (holder != null) {
                int id = holder.iconRes;
                // The icon is hidden when there is no holder, the resource id is 0, or
                // DrawableUtils returns no drawable.
                Drawable iconDrawable =
                        (id != 0) ? DrawableUtils.getDrawable(titleBar.getContext(), id) : null;
                if (iconDrawable != null)
                    iconImage.setImageDrawable(iconDrawable);
                else
                    iconImage.setVisibility(View.GONE);
            } else {
                iconImage.setVisibility(View.GONE);
            }
            // useColorFilter tints both the icon and the label with the popup menu colours.
            boolean useColor = menu.useColorFilter;
            if (useColor)
                iconImage.setColorFilter(titleBar.getResources().getColor(R.color.th_popup_menu_icon_tint));
            TextView nameTv =
                    (TextView) optionView.findViewById(R.id.tv_menu_item_name);
            // The name comes from a string resource, so each item's nameHolder must be set.
            nameTv.setText(titleBar.getContext().getString(menu.nameHolder.nameRes));
            if (useColor)
                nameTv.setTextColor(titleBar.getResources().getColor(R.color.th_popup_menu_text_color));
            // Each row listener gets its own item and index, so a tap runs that item's callback.
            optionView.setOnClickListener(new TitleBarMenuItemClickListener(titleBar, menu, i));
            if (!TextUtils.isEmpty(null)) {
                TextView tipsTv =
                        (TextView) optionView.findViewById(R.id.tv_highlight_text);
                tipsTv.setVisibility(View.VISIBLE);
                tipsTv.setText(null);
            } else if (menu.highlight) {
                View actionTv =
                        optionView.findViewById(R.id.iv_highlight_dot);
                actionTv.setVisibility(View.VISIBLE);
            }
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so every row stretches to the widest
            // row's width.
            linearLayout.addView(optionView, new LinearLayout.LayoutParams(-1, -2));
        }
        // measure(0, 0) passes unspecified specs, so the measured width is the content's natural
        // width. That width becomes the popup width, and the height wraps the content.
        contentView.measure(0, 0);
        int contentViewWidth = contentView.getMeasuredWidth();
        titleBar.popupWindow = new PopupWindow(contentView,
                contentViewWidth,
                -2);
        // An empty background, together with the outside-touchable setting below, lets a tap
        // outside the popup dismiss it.
        titleBar.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        boolean isRtl = DeviceUtils.isRtlLayout(titleBar.getContext());
        // A single row, or no rows, uses the single-item animation, and RTL layouts use the
        // mirrored style. Example: 3 items with startIndex 2 leave one row, so the single
        // animation is chosen.
        if (count - startIndex <= 1) {
            int animId = isRtl ? R.style.th_title_bar_menu_popup_animation_single_rtl : R.style.th_title_bar_menu_popup_animation_single;
            titleBar.popupWindow.setAnimationStyle(animId);
        } else {
            int animId = isRtl ? R.style.th_title_bar_menu_popup_animation_rtl : R.style.th_title_bar_menu_popup_animation;
            titleBar.popupWindow.setAnimationStyle(animId);
        }
        // The negative offset of the anchor's height lifts the popup so its top lines up with the
        // anchor's top. Gravity END anchors it to the button's end edge.
        int offY = -v.getHeight();
        titleBar.popupWindow.showAsDropDown(v, 0, offY, Gravity.END | Gravity.BOTTOM);
        // These flags are set after showAsDropDown, so update() is needed to apply them to the
        // window already on screen.
        titleBar.popupWindow.setFocusable(true);
        titleBar.popupWindow.setTouchable(true);
        titleBar.popupWindow.setOutsideTouchable(true);
        titleBar.popupWindow.update();
        // Replaced on every open together with the window itself.
        titleBar.popupWindow.setOnDismissListener(new TitleBarPopupDismissListener(titleBar));
    }
}
