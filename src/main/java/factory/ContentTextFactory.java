/*
 * Provider whose invoke result depends on kind. With kind 0 it casts arg to ContentTextView and
 * returns a new ViewRunnable built with 25, without running it. Any other kind casts arg to
 * TextChapter and returns TextChapter.computeDeferred. An arg of the wrong type for its kind makes
 * the cast throw.
 */
package factory;

import docreader.lib.epub.ui.book.read.page.ContentTextView;
import docreader.lib.epub.ui.book.read.page.entities.TextChapter;

import function.Provider;
import tasks.ViewRunnable;

public final class ContentTextFactory implements Provider {

    public final Object arg;
    public final int kind; // Selects which value invoke() produces

    public ContentTextFactory(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        int k = kind;
        Object a = arg;
        
        switch (k) {
            case 0:
                ContentTextView receiver = (ContentTextView) a;
                int p = ContentTextView.DEFAULT_VALUE;
                return new ViewRunnable(receiver, 25);
                
            default:
                return TextChapter.computeDeferred((TextChapter) a);
        }
    }
}
