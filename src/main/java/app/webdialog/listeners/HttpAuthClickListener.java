/*
 * Answers a WebView HTTP authentication challenge with the text currently typed into the username
 * and password fields when the dialog button is pressed.
 */
package app.webdialog.listeners;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

/**
 * HTTP 身份验证对话框按钮点击事件监听器。
 */
public final class HttpAuthClickListener implements DialogInterface.OnClickListener {
    public final HttpAuthHandler handler;
    public final EditText usernameInput;
    public final EditText passwordInput;

    public HttpAuthClickListener(HttpAuthHandler handler, EditText usernameInput,
                                 EditText passwordInput) {
        this.handler = handler;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String username =
                usernameInput.getText().toString();
        String password =
                passwordInput.getText().toString();
        // Fields are read at click time, so empty fields are sent as empty strings rather than
        // cancelling the challenge.
        handler.proceed(username, password);
    }
}
