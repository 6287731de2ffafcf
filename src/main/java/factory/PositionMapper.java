/*
 * ProgressListener that forwards each TextPos to ReadView.handleTextPos for the stored view and
 * returns its result; a non-TextPos argument makes the cast throw.
 */
package factory;

import docreader.lib.epub.ui.book.read.page.ReadView;
import docreader.lib.epub.ui.book.read.page.entities.TextPos;

import function.ProgressListener;

public final class PositionMapper implements ProgressListener {

    public final ReadView readView;

    public PositionMapper(ReadView view) {
        this.readView = view;
    }

    @Override
    public final Object invoke(Object textPos) {
        return ReadView.handleTextPos(readView, (TextPos) textPos);
    }
}
