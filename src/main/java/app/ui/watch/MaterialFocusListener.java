/*
 * Reacts to focus changes on a MaterialEditText. When both its p and q flags are set, gaining
 * focus calls k(false) and losing it calls i() on the object from MaterialEditText.d. The event is
 * then passed on to any listener held in w0.
 */
package app.ui.watch;

import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class MaterialFocusListener implements View.OnFocusChangeListener {
    public final MaterialEditText editText;

    public MaterialFocusListener(MaterialEditText materialEditText) {
        this.editText = materialEditText;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        if (this.editText.p && this.editText.q) {
            if (z) {
                MaterialEditText.d(this.editText).k(false);
            } else {
                MaterialEditText.d(this.editText).i();
            }
        }
        // Forwarding happens regardless of the p and q checks, so a chained listener still sees
        // every focus change.
        if (this.editText.w0 != null) {
            this.editText.w0.onFocusChange(view, z);
        }
    }
}
