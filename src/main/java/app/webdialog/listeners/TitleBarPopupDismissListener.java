/*
 * Set on every title bar popup menu. On dismiss it does nothing beyond reading the title bar, so
 * popupWindow is not reset here.
 */
package app.webdialog.listeners;

import android.widget.PopupWindow;

import com.welvelix.common.ui.view.TitleBar;

/**
 * 标题栏弹出菜单关闭监听器。
 */
public final class TitleBarPopupDismissListener implements PopupWindow.OnDismissListener {
    public final TitleBar titleBar;

    public TitleBarPopupDismissListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onDismiss() {
        TitleBar titleBar = this.titleBar;
        int num = TitleBar.DEFAULT_VALUE;
        titleBar.getClass();
    }
}
