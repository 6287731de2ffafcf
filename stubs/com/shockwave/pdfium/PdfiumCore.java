// Stand-in for Pdfium's (com.shockwave.pdfium, native) core: opens, measures and draws pages
// through PDFBox-Android. The one-letter names are the ones the app's code calls.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.ParcelFileDescriptor;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDDocumentInformation;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDSimpleFont;
import com.tom_roush.pdfbox.pdmodel.font.PDVectorFont;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.tom_roush.pdfbox.rendering.PageDrawer;
import com.tom_roush.pdfbox.rendering.PageDrawerParameters;
import com.tom_roush.pdfbox.util.Matrix;
import com.tom_roush.pdfbox.util.Vector;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class PdfiumCore {

    public PdfiumCore(Context context) {
        PDFBoxResourceLoader.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** Opens the file behind the descriptor, with the password (null for none). */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The descriptor stays the caller's: the stream reads it from the start and is not closed.
        FileInputStream in = new FileInputStream(fd.getFileDescriptor());
        in.getChannel().position(0);
        byte[] buffer = new byte[65536];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        try {
            return new PdfDocument(PDDocument.load(out.toByteArray(), password == null ? "" : password));
        } catch (InvalidPasswordException e) {
            throw new PdfPasswordException(e.getMessage());
        }
    }

    /** Closes the document. */
    public void closeDocument(PdfDocument doc) {
        synchronized (doc.document) {
            try {
                doc.document.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The document information dictionary's entries. */
    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        PdfDocument.Meta meta = new PdfDocument.Meta();
        synchronized (doc.document) {
            PDDocumentInformation info = doc.document.getDocumentInformation();
            meta.title = info.getTitle();
            meta.author = info.getAuthor();
            meta.subject = info.getSubject();
            meta.keywords = info.getKeywords();
            meta.creator = info.getCreator();
            meta.producer = info.getProducer();
            meta.creationDate = info.getCOSObject().getString(COSName.CREATION_DATE);
            meta.modDate = info.getCOSObject().getString(COSName.MOD_DATE);
        }
        return meta;
    }

    /** The number of pages. */
    public int getPageCount(PdfDocument doc) {
        synchronized (doc.document) {
            return doc.document.getNumberOfPages();
        }
    }

    /** The width as shown (rotation applied), in points. */
    public int getPageWidthPoint(PdfDocument doc, int index) {
        return (int) shownSize(doc, index)[0];
    }

    /** The height as shown (rotation applied), in points. */
    public int getPageHeightPoint(PdfDocument doc, int index) {
        return (int) shownSize(doc, index)[1];
    }

    /** PDFBox reads pages on demand, so this only checks the index. */
    public long openPage(PdfDocument doc, int index) {
        synchronized (doc.document) {
            doc.document.getPage(index);
        }
        return index;
    }

    /** Draws the page, scaled to drawWidth by drawHeight, at (startX, startY) of the bitmap. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int index, int startX, int startY,
                                 int drawWidth, int drawHeight, boolean annotations) {
        synchronized (doc.document) {
            float[] size = shownSize(doc, index);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(startX, startY);
            PDFRenderer renderer = renderer(doc.document);
            if (!annotations) {
                renderer.setAnnotationsFilter(annotation -> false);
            }
            try {
                renderer.renderPageToGraphics(index, paper(), canvas,
                        drawWidth / size[0], drawHeight / size[1]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A renderer that draws every occurrence of a glyph. PDFBox-Android's PageDrawer moves the outline a font keeps
     * for a glyph onto the page in place (PdfBox-Android issue 526), which would put each later occurrence off the
     * page; the outline is put back after each glyph.
     */
    public static PDFRenderer renderer(PDDocument document) {
        return new PDFRenderer(document) {
            @Override
            protected PageDrawer createPageDrawer(PageDrawerParameters parameters) throws IOException {
                return new PageDrawer(parameters) {
                    @Override
                    protected void showFontGlyph(Matrix matrix, PDFont font, int code, Vector displacement) throws IOException {
                        Path kept = font instanceof PDVectorFont ? ((PDVectorFont) font).getPath(code)
                                : ((PDSimpleFont) font).getPath(((PDSimpleFont) font).getEncoding().getName(code));
                        Path outline = new Path(kept);
                        super.showFontGlyph(matrix, font, code, displacement);
                        kept.set(outline);
                    }
                };
            }
        };
    }

    /** The paint PDFBox clears the page with before drawing on it: white paper. */
    public static Paint paper() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        return paint;
    }

    private static float[] shownSize(PdfDocument doc, int index) {
        synchronized (doc.document) {
            PDPage page = doc.document.getPage(index);
            PDRectangle box = page.getCropBox();
            int rotation = page.getRotation();
            if (rotation == 90 || rotation == 270) {
                return new float[]{box.getHeight(), box.getWidth()};
            }
            return new float[]{box.getWidth(), box.getHeight()};
        }
    }
}
