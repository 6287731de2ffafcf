package app.dialog.sheet;

import android.view.View;
import android.widget.TextView;

import docreader.lib.main.ui.view.XEditText;

/**
 * Hides the error hint on any text change of the password input; all three
 * callbacks share the same body.
 */
public final class PasswordErrorHintListener implements XEditText.OnXTextChangeListener {

    public final TextView errorHint;

    public PasswordErrorHintListener(TextView errorHint) {
        this.errorHint = errorHint;
    }

    /**
     * INVISIBLE rather than GONE keeps the hint's space, so clearing it on every keystroke doesn't
     * shift the layout.
     */
    @Override
    public void beforeTextChanged() {
        this.errorHint.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTextChanged() {
        this.errorHint.setVisibility(View.INVISIBLE);
    }

    @Override
    public void afterTextChanged() {
        this.errorHint.setVisibility(View.INVISIBLE);
    }
}
