/*
 * Handles a tap on one row of the title bar popup menu built by TitleBarPopupMenuClickListener. It
 * first closes and forgets the open popup, then runs the row's own callback if the row has one.
 */
package app.webdialog.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.welvelix.common.ui.view.TitleBar;

/**
 * 标题栏弹出菜单项点击事件监听器。
 */
public final class TitleBarMenuItemClickListener implements View.OnClickListener {
    public final TitleBar titleBar;
    public final TitleBar.TitleButtonInfo menuItem;

    public TitleBarMenuItemClickListener(TitleBar titleBar, TitleBar.TitleButtonInfo menuItem, int num) {
        this.titleBar = titleBar;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View view) {
        TitleBar titleBar = this.titleBar;
        TitleBar.TitleButtonInfo menu = this.menuItem;
        int num = TitleBar.DEFAULT_VALUE;
        titleBar.getClass();
        menu.getClass();
        PopupWindow window = titleBar.popupWindow;
        // Dismissing the window and nulling the field means the next menu press builds a fresh
        // window. Nothing is done here if the popup is already gone.
        if (window != null) {
            window.dismiss();
            titleBar.popupWindow = null;
        }
        // A row without a callback only closes the menu.
        TitleBar.ButtonClickListener listener = menu.onClickListener;
        if (listener != null) {
            listener.onClick2();
        }
    }
}
