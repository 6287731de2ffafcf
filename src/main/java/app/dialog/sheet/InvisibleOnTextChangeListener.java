/*
 * Hides an error hint whenever an XEditText reports a text change; the before, during and after
 * callbacks all set the hint INVISIBLE, so it keeps its layout space while hidden.
 */
package app.dialog.sheet;

import android.widget.TextView;

import docreader.lib.main.ui.view.XEditText;

public final class InvisibleOnTextChangeListener implements XEditText.OnXTextChangeListener {
    public final TextView errorHint;

    public InvisibleOnTextChangeListener(TextView textView) {
        errorHint = textView;
    }

    @Override
    public final void afterTextChanged() {
        errorHint.setVisibility(android.view.View.INVISIBLE);
    }

    @Override
    public final void beforeTextChanged() {
        errorHint.setVisibility(android.view.View.INVISIBLE);
    }

    @Override
    public final void onTextChanged() {
        errorHint.setVisibility(android.view.View.INVISIBLE);
    }
}
