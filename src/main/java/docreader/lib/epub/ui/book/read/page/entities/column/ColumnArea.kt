/*
 * A span from start to end that implementers draw on a canvas and attach to a TextLine.
 */
package docreader.lib.epub.ui.book.read.page.entities.column

import android.graphics.Canvas
import docreader.lib.epub.ui.book.read.page.ContentTextView
import docreader.lib.epub.ui.book.read.page.entities.TextLine

interface ColumnArea {

    var start: Float

    var end: Float

    fun isTouch(position: Float): Boolean {
        // Both bounds are exclusive, so a position exactly equal to start or end counts as outside
        // the span.
        return position > start && position < end
    }

    fun draw(view: ContentTextView, canvas: Canvas)

    fun setTextLine(textLine: TextLine)
}
