/*
 * After each edit to a MaterialEditText, calls its f method, clears any error unless the T flag is
 * set, then requests a redraw.
 */
package app.ui.watch;

import android.text.Editable;
import android.text.TextWatcher;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class ErrorClearingWatcher implements TextWatcher {
    public final MaterialEditText editText;

    public ErrorClearingWatcher(MaterialEditText materialEditText) {
        this.editText = materialEditText;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        MaterialEditText materialEditText = this.editText;
        // Runs on every edit, before the error decision is made.
        materialEditText.f();
        // Only clear the error when T is not set
        if (!materialEditText.T) {
            materialEditText.setError(null);
        }
        // A redraw is requested on every edit, whether or not the error was cleared.
        materialEditText.postInvalidate();
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
