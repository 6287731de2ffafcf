/*
 * Provider that posts a ViewRunnable built with 26 to the stored ReadView and returns the boolean
 * from View.post.
 */
package factory;

import docreader.lib.epub.ui.book.read.page.ReadView;

import function.Provider;
import tasks.ViewRunnable;

public final class PostRunnable implements Provider {

    public final ReadView view;

    public PostRunnable(ReadView view) {
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int p = ReadView.DEFAULT_VALUE;
        ReadView view = this.view;
        return view.post(new ViewRunnable(view, 26));
    }
}
