/*
 * Keeps an XEditText's focus state in step: on each focus change it stores the new value,
 * refreshes the field's state, then notifies the field's listener if one is set.
 */
package app.settings.ui;

import android.view.View;

import docreader.lib.main.ui.view.XEditText;

public final class EditTextFocusListener implements View.OnFocusChangeListener {
    public final XEditText editText;

    public EditTextFocusListener(final XEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        // Stored before updateState so the refresh sees the new focus.
        this.editText.focused = hasFocus;
        this.editText.updateState();
        final XEditText.Listener listener = this.editText.listener;
        if (listener != null) {
            listener.onFocusChanged();
        }
    }
}
