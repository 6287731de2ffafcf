/*
 * Horizontal rule for the PDF text layout. In the element flow it is a single chunk holding the
 * object replacement character, tagged with a SEPARATOR attribute that refers back to this object.
 * At render time draw strokes a line at height y between the given left and right bounds, sized
 * from widthPercent and placed by alignment. process hands the element to a listener.
 */
package pdf.element;

import java.util.ArrayList;
import java.util.List;

import pdf.content.PdfContentByte;
import pdf.text.Chunk;
import pdf.text.DocumentException;
import pdf.text.Element;
import pdf.text.ElementListener;
import pdf.text.Font;

/**
 * Draws a horizontal separator line.
 */
public final class SeparatorElement implements Renderer, Element {

    public final float lineWidth;
    public final float widthPercent;
    public final int alignment;

    /**
     * Fixed settings: a 1-unit line at full width. Alignment 6 matches neither 0 nor 2, so draw
     * centres it.
     */
    public SeparatorElement() {
        this.lineWidth = 1;
        this.widthPercent = 100;
        this.alignment = 6;
    }

    @Override
    public void draw(PdfContentByte canvas, float indentLeft, float indentRight, float y) {
        // Saved and restored around the stroke so the line width set here does not carry into
        // later drawing.
        canvas.saveState();

        final float widthPer = widthPercent;

        // A negative percentage stands for an absolute width.
        float w = widthPer < 0 ? -widthPer : (indentRight - indentLeft) * widthPer / 100;

        float indent;
        // 0 pins the line to the left bound, 2 to the right, and anything else centres it.
        switch (alignment) {
            case 0:
                indent = 0;
                break;
            case 2:
                indent = indentRight - indentLeft - w;
                break;
            case 1:
            default:
                indent = ((indentRight - indentLeft) - w) / 2;
                break;
        }
        canvas.setLineWidth(this.lineWidth);
        float adjustment = 0;
        canvas.moveTo(indent + indentLeft, y + adjustment);
        canvas.lineTo(indent + w + indentLeft, y + adjustment);
        canvas.stroke();

        canvas.restoreState();
    }

    @Override
    public boolean isNestable() {
        return false;
    }

    @Override
    public List getChunks() {
        List elements = new ArrayList<>();
        Chunk chunk = new Chunk("\ufffc", new Font());
        // Attaches the pair of this element and TRUE to the chunk under the SEPARATOR key.
        chunk.setAttribute(new Object[]{this, Boolean.TRUE}, "SEPARATOR");
        chunk.font = null;
        elements.add(chunk);
        return elements;
    }

    @Override
    public boolean process(ElementListener listener) {
        try {
            return listener.add(this);
        } catch (DocumentException de) {
            return false;
        }
    }

    @Override
    public boolean isContent() {
        return true;
    }

    @Override
    public int type() {
        return 55;
    }
}
