/*
 * Confirms the JavaScript dialog result when its button is pressed, so the page receives a
 * positive answer.
 */
package app.webdialog.listeners;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * JavaScript confirm 对话框确认按钮点击事件监听器。
 */
public final class JsConfirmClickListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsConfirmClickListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
