/*
 * Text-change callback of InputPasswordDialog's password field that clears any hint shown by
 * InputPasswordOkListener as soon as the user edits.
 */
package app.dialog.sheet;

import android.view.View;
import android.widget.TextView;

import docreader.lib.main.ui.view.XEditText;

/**
 * Hides the error hint on any text change of the password input.
 */
public final class InputPasswordErrorListener implements XEditText.OnXTextChangeListener {

    public final TextView errorHint;

    public InputPasswordErrorListener(TextView errorHint) {
        this.errorHint = errorHint;
    }

    @Override
    public void beforeTextChanged() {
        // INVISIBLE rather than GONE keeps the hint's space in the layout, so the sheet's height
        // stays the same.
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
