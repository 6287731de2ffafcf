// Stand-in for the office engine (docreader.lib.reader.office): shows the document's text and
// its pages, sheets or slides read through Apache POI (doc, docx, xls, xlsx, ppt, pptx) or as plain text (txt).
package docreader.lib.reader.office.pg.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import docreader.lib.reader.office.pg.model.PGModel;
import docreader.lib.reader.office.system.OfficeDocument;
import docreader.lib.reader.office.system.OfficeViews;

/**
 * Draws a slide (16:9, white) with its title and text.
 */
public class SlideDrawKit {
    public static final int WIDTH = 960;
    public static final int HEIGHT = 540;
    private static final SlideDrawKit INSTANCE = new SlideDrawKit();

    public static SlideDrawKit instance() {
        return INSTANCE;
    }

    public Bitmap slideToImage(PGModel model, String marked, OfficeDocument.SlideData slide) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        TextPaint titlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextSize(44);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(28);
        int margin = 48;
        StaticLayout title = StaticLayout.Builder.obtain(slide.title, 0, slide.title.length(), titlePaint, WIDTH - 2 * margin)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        CharSequence body = OfficeViews.highlight(slide.text, marked);
        StaticLayout text = StaticLayout.Builder.obtain(body, 0, body.length(), textPaint, WIDTH - 2 * margin)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        canvas.save();
        canvas.translate(margin, margin);
        title.draw(canvas);
        canvas.translate(0, title.getHeight() + 24);
        text.draw(canvas);
        canvas.restore();
        return bitmap;
    }
}
