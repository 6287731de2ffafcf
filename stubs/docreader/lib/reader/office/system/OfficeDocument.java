// Stand-in for the office engine (docreader.lib.reader.office): shows the document's text and
// its pages, sheets or slides read through Apache POI (doc, docx, xls, xlsx, ppt, pptx) or as plain text (txt).
package docreader.lib.reader.office.system;

import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A document read for showing: the text of a word or text file cut into pages, the cells of each
 * sheet of a workbook, or the title and text of each slide.
 */
public final class OfficeDocument {
    public static final int TYPE_WORD = 0;
    public static final int TYPE_SHEET = 1;
    public static final int TYPE_SLIDES = 2;
    public static final int PAGE_CHARS = 2500;

    public int type;
    public final List<String> pages = new ArrayList<>();
    public final List<SheetData> sheets = new ArrayList<>();
    public final List<SlideData> slides = new ArrayList<>();

    public static final class SheetData {
        public String name;
        public final List<List<String>> rows = new ArrayList<>();
    }

    public static final class SlideData {
        public String title;
        public String text;
    }

    public static String extension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static OfficeDocument read(String path, String txtEncoding) throws Exception {
        OfficeDocument doc = new OfficeDocument();
        File file = new File(path);
        switch (extension(path)) {
            case "doc":
                try (InputStream in = new FileInputStream(file); WordExtractor extractor = new WordExtractor(new HWPFDocument(in))) {
                    doc.setText(extractor.getText());
                }
                break;
            case "docx":
                try (InputStream in = new FileInputStream(file); XWPFWordExtractor extractor = new XWPFWordExtractor(new XWPFDocument(in))) {
                    doc.setText(extractor.getText());
                }
                break;
            case "xls":
            case "xlsx":
                doc.type = TYPE_SHEET;
                try (Workbook workbook = WorkbookFactory.create(file, null, true)) {
                    DataFormatter formatter = new DataFormatter();
                    for (Sheet sheet : workbook) {
                        SheetData data = new SheetData();
                        data.name = sheet.getSheetName();
                        for (Row row : sheet) {
                            List<String> cells = new ArrayList<>();
                            for (int c = 0; c < Math.max(0, row.getLastCellNum()); c++) {
                                Cell cell = row.getCell(c);
                                cells.add(cell == null ? "" : formatter.formatCellValue(cell));
                            }
                            while (data.rows.size() < row.getRowNum()) {
                                data.rows.add(new ArrayList<>());
                            }
                            data.rows.add(cells);
                        }
                        doc.sheets.add(data);
                    }
                }
                break;
            case "ppt":
            case "pptx":
                doc.type = TYPE_SLIDES;
                try (InputStream in = new FileInputStream(file);
                     SlideShow<?, ?> show = extension(path).equals("ppt") ? new HSLFSlideShow(in) : new XMLSlideShow(in)) {
                    for (Slide<?, ?> slide : show.getSlides()) {
                        SlideData data = new SlideData();
                        data.title = slide.getTitle() == null ? "" : slide.getTitle();
                        StringBuilder sb = new StringBuilder();
                        for (Shape<?, ?> shape : slide.getShapes()) {
                            if (shape instanceof TextShape) {
                                String text = ((TextShape<?, ?>) shape).getText();
                                if (text != null && !text.trim().isEmpty() && !text.trim().equals(data.title.trim())) {
                                    sb.append(text.trim()).append('\n');
                                }
                            }
                        }
                        data.text = sb.toString().trim();
                        doc.slides.add(data);
                    }
                }
                break;
            default:
                Charset charset = Charset.isSupported(txtEncoding == null ? "" : txtEncoding) ? Charset.forName(txtEncoding) : Charset.defaultCharset();
                doc.setText(new String(Files.readAllBytes(file.toPath()), charset));
                break;
        }
        return doc;
    }

    /**
     * Word and text documents: the text in pages, each ending at a line break where it can.
     */
    public void setText(String text) {
        type = TYPE_WORD;
        String all = text.replace("\r\n", "\n").replace('\r', '\n');
        int start = 0;
        while (start < all.length()) {
            int end = Math.min(all.length(), start + PAGE_CHARS);
            if (end < all.length()) {
                int br = all.lastIndexOf('\n', end);
                if (br > start + PAGE_CHARS / 2) {
                    end = br + 1;
                }
            }
            pages.add(all.substring(start, end));
            start = end;
        }
        if (pages.isEmpty()) {
            pages.add("");
        }
    }

    /**
     * The text of page, sheet or slide i, as find searches it.
     */
    public String getPartText(int i) {
        switch (type) {
            case TYPE_SHEET:
                StringBuilder sb = new StringBuilder();
                for (List<String> row : sheets.get(i).rows) {
                    sb.append(String.join("\t", row)).append('\n');
                }
                return sb.toString();
            case TYPE_SLIDES:
                return slides.get(i).title + "\n" + slides.get(i).text;
            default:
                return pages.get(i);
        }
    }

    public int getPartCount() {
        return type == TYPE_SHEET ? sheets.size() : type == TYPE_SLIDES ? slides.size() : pages.size();
    }
}
