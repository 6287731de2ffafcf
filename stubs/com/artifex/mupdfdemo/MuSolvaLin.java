// Stand-in for the MuPDF core (com.artifex.mupdfdemo, native JNI): opens a PDF with PDFBox-Android,
// draws its pages, gives their words, adds and deletes highlight, underline, strike-out and ink
// annotations, sets text form fields and saves the file back. Page coordinates are points with a top-left origin.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.color.PDColor;
import com.tom_roush.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDAcroForm;
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDField;
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDTextField;
import com.tom_roush.pdfbox.text.PDFTextStripper;
import com.tom_roush.pdfbox.text.TextPosition;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MuSolvaLin {
    private final String path;
    private final PDDocument document;

    public MuSolvaLin(Context context, String path) throws Exception {
        PDFBoxResourceLoader.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        this.path = path;
        this.document = PDDocument.load(Files.readAllBytes(new File(path).toPath()));
    }

    public synchronized int countPages() {
        return document.getNumberOfPages();
    }

    public synchronized PointF getPageSize(int page) {
        PDRectangle box = document.getPage(page).getCropBox();
        return new PointF(box.getWidth(), box.getHeight());
    }

    /**
     * Draws the patch (patchX, patchY, patchW, patchH) of the page shown at pageW by pageH pixels
     * into the bitmap.
     */
    public synchronized void drawPage(Bitmap bitmap, int page, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH) {
        PointF size = getPageSize(page);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.translate(-patchX, -patchY);
        try {
            com.shockwave.pdfium.PdfiumCore.renderer(document).renderPageToGraphics(page, com.shockwave.pdfium.PdfiumCore.paper(), canvas, pageW / size.x, pageH / size.y);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The page's words, one array per line of text, in reading order.
     */
    public synchronized TextWord[][] textLines(int page) {
        final List<TextWord[]> lines = new ArrayList<>();
        try {
            PDFTextStripper stripper = new PDFTextStripper() {
                @Override
                protected void writeString(String text, List<TextPosition> positions) {
                    List<TextWord> words = new ArrayList<>();
                    TextWord word = new TextWord();
                    for (TextPosition position : positions) {
                        String unicode = position.getUnicode();
                        if (unicode == null || unicode.trim().isEmpty()) {
                            if (!word.w.isEmpty()) {
                                words.add(word);
                                word = new TextWord();
                            }
                            continue;
                        }
                        float left = position.getXDirAdj();
                        float bottom = position.getYDirAdj();
                        float top = bottom - Math.max(position.getHeightDir(), 1f);
                        word.add(new RectF(left, top, left + position.getWidthDirAdj(), bottom), unicode);
                    }
                    if (!word.w.isEmpty()) {
                        words.add(word);
                    }
                    if (!words.isEmpty()) {
                        lines.add(words.toArray(new TextWord[0]));
                    }
                }
            };
            stripper.setSortByPosition(true);
            stripper.setStartPage(page + 1);
            stripper.setEndPage(page + 1);
            stripper.writeText(document, new StringWriter());
        } catch (IOException e) {
            return new TextWord[0][];
        }
        return lines.toArray(new TextWord[0][]);
    }

    /**
     * Adds a highlight, underline or strike-out over the given line boxes.
     */
    public synchronized void addMarkupAnnotation(int page, RectF[] lines, Annotation.Type type) {
        if (lines.length == 0) {
            return;
        }
        PDPage pdPage = document.getPage(page);
        String subType;
        float[] rgb;
        switch (type) {
            case UNDERLINE:
                subType = PDAnnotationTextMarkup.SUB_TYPE_UNDERLINE;
                rgb = new float[]{0f, 0f, 1f};
                break;
            case STRIKEOUT:
                subType = PDAnnotationTextMarkup.SUB_TYPE_STRIKEOUT;
                rgb = new float[]{1f, 0f, 0f};
                break;
            default:
                subType = PDAnnotationTextMarkup.SUB_TYPE_HIGHLIGHT;
                rgb = new float[]{1f, 1f, 0f};
                break;
        }
        PDAnnotationTextMarkup markup = new PDAnnotationTextMarkup(subType);
        float[] quads = new float[lines.length * 8];
        RectF bounds = new RectF(lines[0]);
        for (int i = 0; i < lines.length; i++) {
            RectF line = lines[i];
            bounds.union(line);
            PointF topLeft = toPdf(pdPage, line.left, line.top);
            PointF bottomRight = toPdf(pdPage, line.right, line.bottom);
            float[] quad = {topLeft.x, topLeft.y, bottomRight.x, topLeft.y, topLeft.x, bottomRight.y, bottomRight.x, bottomRight.y};
            System.arraycopy(quad, 0, quads, i * 8, 8);
        }
        markup.setRectangle(toPdf(pdPage, bounds));
        markup.setQuadPoints(quads);
        markup.setColor(new PDColor(rgb, PDDeviceRGB.INSTANCE));
        addAnnotation(pdPage, markup);
    }

    /**
     * Adds an ink annotation: each arc is one stroke of page points.
     */
    public synchronized void addInkAnnotation(int page, PointF[][] arcs, float[] rgb, float thickness) {
        if (arcs.length == 0) {
            return;
        }
        PDPage pdPage = document.getPage(page);
        PDAnnotationMarkup ink = new PDAnnotationMarkup();
        ink.getCOSObject().setName(COSName.SUBTYPE, PDAnnotationMarkup.SUB_TYPE_INK);
        float[][] inkList = new float[arcs.length][];
        RectF bounds = null;
        for (int i = 0; i < arcs.length; i++) {
            inkList[i] = new float[arcs[i].length * 2];
            for (int j = 0; j < arcs[i].length; j++) {
                PointF point = arcs[i][j];
                PointF pdf = toPdf(pdPage, point.x, point.y);
                inkList[i][j * 2] = pdf.x;
                inkList[i][j * 2 + 1] = pdf.y;
                if (bounds == null) {
                    bounds = new RectF(point.x, point.y, point.x, point.y);
                } else {
                    bounds.union(point.x, point.y);
                }
            }
        }
        if (bounds == null) {
            return;
        }
        bounds.inset(-thickness, -thickness);
        ink.setInkList(inkList);
        ink.setRectangle(toPdf(pdPage, bounds));
        ink.setColor(new PDColor(rgb, PDDeviceRGB.INSTANCE));
        PDBorderStyleDictionary border = new PDBorderStyleDictionary();
        border.setWidth(thickness);
        ink.setBorderStyle(border);
        addAnnotation(pdPage, ink);
    }

    /**
     * Every annotation of the page, in the page's order (the index deleteAnnotation takes).
     */
    public synchronized Annotation[] getAnnoations(int page) {
        PDPage pdPage = document.getPage(page);
        try {
            List<PDAnnotation> annotations = pdPage.getAnnotations();
            Annotation[] result = new Annotation[annotations.size()];
            for (int i = 0; i < annotations.size(); i++) {
                PDAnnotation annotation = annotations.get(i);
                RectF box = fromPdf(pdPage, annotation.getRectangle());
                result[i] = new Annotation(box.left, box.top, box.right, box.bottom, typeOf(annotation.getSubtype()));
            }
            return result;
        } catch (IOException e) {
            return new Annotation[0];
        }
    }

    public synchronized void deleteAnnotation(int page, int index) {
        PDPage pdPage = document.getPage(page);
        try {
            List<PDAnnotation> annotations = pdPage.getAnnotations();
            if (index >= 0 && index < annotations.size()) {
                annotations.remove(index);
                pdPage.setAnnotations(annotations);
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * The text form field whose box on the page holds (x, y): its widget's index among the page's
     * annotations, or -1 for none.
     */
    public synchronized int textFieldAt(int page, float x, float y) {
        Annotation[] annotations = getAnnoations(page);
        for (int i = annotations.length - 1; i >= 0; i--) {
            if (annotations[i].contains(x, y) && textField(page, i) != null) {
                return i;
            }
        }
        return -1;
    }

    public synchronized String getTextFieldValue(int page, int index) {
        return textField(page, index).getValueAsString();
    }

    public synchronized void setTextFieldValue(int page, int index, String value) {
        try {
            textField(page, index).setValue(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private PDTextField textField(int page, int index) {
        PDAcroForm form = document.getDocumentCatalog().getAcroForm();
        if (form == null) {
            return null;
        }
        try {
            COSDictionary widget = document.getPage(page).getAnnotations().get(index).getCOSObject();
            for (PDField field : form.getFieldTree()) {
                if (field instanceof PDTextField) {
                    for (PDAnnotationWidget candidate : ((PDTextField) field).getWidgets()) {
                        if (candidate.getCOSObject() == widget) {
                            return (PDTextField) field;
                        }
                    }
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * Writes the document, with its edits, back over the file it was opened from.
     */
    public synchronized boolean save() {
        File target = new File(path);
        File temp = new File(target.getParentFile(), target.getName() + ".saving");
        try {
            document.save(temp);
            return temp.renameTo(target) || (target.delete() && temp.renameTo(target));
        } catch (IOException e) {
            temp.delete();
            return false;
        }
    }

    private void addAnnotation(PDPage pdPage, PDAnnotation annotation) {
        try {
            annotation.setPage(pdPage);
            annotation.constructAppearances(document);
            List<PDAnnotation> annotations = pdPage.getAnnotations();
            annotations.add(annotation);
            pdPage.setAnnotations(annotations);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Annotation.Type typeOf(String subType) {
        if (PDAnnotationTextMarkup.SUB_TYPE_HIGHLIGHT.equals(subType)) {
            return Annotation.Type.HIGHLIGHT;
        } else if (PDAnnotationTextMarkup.SUB_TYPE_UNDERLINE.equals(subType)) {
            return Annotation.Type.UNDERLINE;
        } else if (PDAnnotationTextMarkup.SUB_TYPE_STRIKEOUT.equals(subType)) {
            return Annotation.Type.STRIKEOUT;
        } else if (PDAnnotationMarkup.SUB_TYPE_INK.equals(subType)) {
            return Annotation.Type.INK;
        }
        return Annotation.Type.UNKNOWN;
    }

    private static PointF toPdf(PDPage page, float x, float y) {
        PDRectangle box = page.getCropBox();
        return new PointF(box.getLowerLeftX() + x, box.getUpperRightY() - y);
    }

    private static PDRectangle toPdf(PDPage page, RectF rect) {
        PointF lowerLeft = toPdf(page, rect.left, rect.bottom);
        return new PDRectangle(lowerLeft.x, lowerLeft.y, rect.width(), rect.height());
    }

    private static RectF fromPdf(PDPage page, PDRectangle rect) {
        PDRectangle box = page.getCropBox();
        float left = rect.getLowerLeftX() - box.getLowerLeftX();
        float top = box.getUpperRightY() - rect.getUpperRightY();
        return new RectF(left, top, left + rect.getWidth(), top + rect.getHeight());
    }
}
