/*
 * Provider whose invoke result depends on kind. With kind 0 it casts arg to Context and returns a
 * new ReadViewDelegate. Any other kind casts arg to ReviewColumn and returns
 * ReviewColumn.computeDeferred.
 */
package factory;

import android.content.Context;

import docreader.lib.epub.ui.book.read.page.ReadView;
import docreader.lib.epub.ui.book.read.page.entities.column.ReviewColumn;

import function.Provider;

public final class ReviewFactory implements Provider {

    public final Object arg;
    public final int kind; // Selects which value invoke() produces

    public ReviewFactory(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        int k = kind;
        Object a = arg;
        
        switch (k) {
            case 0:
                Context context = (Context) a;
                int p = ReadView.DEFAULT_VALUE;
                return new ReadViewDelegate(context);
                
            default:
                return ReviewColumn.computeDeferred((ReviewColumn) a);
        }
    }
}
