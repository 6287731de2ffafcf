package docreader.lib.epub.ui.book.read.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.epub.delegate.PageDelegate;

import docreader.lib.epub.ui.book.read.page.entities.TextLine;
import docreader.lib.epub.ui.book.read.page.entities.TextPage;

import factory.TextPageFactory;

/**
 * Draws the lines of one page.
 */
public class ContentTextView extends View {
    public static final int INIT_FLAG = 0;

    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public TextPage textPage;

    public interface Callback {
        int getHeaderHeight();

        TextPageFactory getPageFactory();

        PageDelegate getPageDelegate();

        boolean isScrolling();
    }

    public ContentTextView(Context context) {
        this(context, null);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public final void setContent(TextPage page) {
        this.textPage = page;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextPage page = textPage;
        if (page == null) {
            return;
        }
        float ascent = paint.getFontMetrics().ascent;
        for (TextLine line : page.lines) {
            String text = line.text.endsWith("\n") ? line.text.substring(0, line.text.length() - 1) : line.text;
            canvas.drawText(text, getPaddingLeft(), getPaddingTop() + line.lineTop - ascent, paint);
        }
    }
}
