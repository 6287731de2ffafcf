/*
 * Turns a tap on a title bar action button into a call to its ButtonClickListener's onClick2. Only
 * the callback is kept, so the handler cannot tell which view was tapped.
 */
package app.webdialog.listeners;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/**
 * 标题栏动作按钮点击事件监听器。
 */
public final class TitleBarActionTapListener implements View.OnClickListener {
    public final TitleBar.ButtonClickListener callback;

    public TitleBarActionTapListener(TitleBar.ButtonClickListener callback,
                                      TitleBar.TitleButtonInfo actionButton,
                                      int num) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        TitleBar.ButtonClickListener callback = this.callback;
        int num = TitleBar.DEFAULT_VALUE;
        // The callback must be non-null, since it is called without a check.
        callback.onClick2();
    }
}
