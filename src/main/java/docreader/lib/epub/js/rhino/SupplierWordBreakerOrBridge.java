/*
 * Supplies one of three values on demand, chosen by the kind fixed at construction: kind 0 returns
 * VMBridgeReflect.noArgConstructorsLock(), kind 1 a word BreakIterator, and every other kind the
 * result of SharedFactory.create().
 */
package docreader.lib.epub.js.rhino;

import companions.HolderCompanion;

import docreader.lib.epub.ui.book.read.page.ReadView;

import functions.Provider;

import java.text.BreakIterator;
import java.util.Locale;

import shared.SharedFactory;
import shared.SharedHolder;

public final class SupplierWordBreakerOrBridge implements Provider {
    /**
     * Selector set once; values other than 0 and 1 all fall through to the default branch.
     */
    public final int kind;

    public SupplierWordBreakerOrBridge(int ordinal) {
        this.kind = ordinal;
    }

    @Override // functions.Provider
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return VMBridgeReflect.noArgConstructorsLock();
            case 1:
                // read only so that ReadView is initialized first
                int readViewInit = ReadView.INIT_FLAG;
                // The default locale is read on each call, so a later locale change affects only
                // iterators created afterwards.
                return BreakIterator.getWordInstance(Locale.getDefault());
            default:
                // read only so that SharedHolder is initialized first
                HolderCompanion companion = SharedHolder.companion;
                return SharedFactory.create();
        }
    }
}
