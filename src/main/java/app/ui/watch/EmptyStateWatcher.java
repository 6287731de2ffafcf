/*
 * Watches edits to a MaterialEditText and flips its M flag whenever the text moves between empty
 * and non-empty. On each flip it calls i() or k(false) on the object that MaterialEditText.c
 * returns. All of this runs only while the editor's p flag is set.
 */
package app.ui.watch;

import android.text.Editable;
import android.text.TextWatcher;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class EmptyStateWatcher implements TextWatcher {
    public final MaterialEditText editText;

    public EmptyStateWatcher(MaterialEditText materialEditText) {
        this.editText = materialEditText;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // While p is clear, every edit is ignored.
        if (this.editText.p) {
            if (editable.length() == 0) {
                // On empty text, M is cleared and i() is called only if M was set, so further
                // empty edits do not repeat the call.
                if (this.editText.M) {
                    this.editText.M = false;
                    MaterialEditText.c(this.editText).i();
                    return;
                }
                return;
            }
            // On non-empty text, k(false) runs only on the change from empty. For example, typing
            // "a" into an empty field sets M and calls it once, and typing "b" next changes
            // nothing.
            if (!this.editText.M) {
                this.editText.M = true;
                MaterialEditText.c(this.editText).k(false);
            }
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
