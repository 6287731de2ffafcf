package store;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import app.common.AppLogger;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDDocumentInformation;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * Reads and writes a PDF's document information (title, author, creator, producer, subject,
 * keywords, dates). One shared instance.
 */
public final class MetaDataStore {
    public static final AppLogger LOG = AppLogger.forClass(MetaDataStore.class);

    public static volatile MetaDataStore instance;

    public final Context context;

    public MetaDataStore(Context context) {
        this.context = context;
        PDFBoxResourceLoader.init(context);
    }

    /**
     * The file's metadata, or null when it can't be opened.
     */
    public final PdfDocument.Meta readMeta(String path) {
        PdfiumCore core = new PdfiumCore(context);
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY)) {
            PdfDocument document = core.newDocument(fd, null);
            try {
                return core.getDocumentMeta(document);
            } finally {
                core.closeDocument(document);
            }
        } catch (IOException e) {
            LOG.error("readMeta failed: " + path, e);
            return null;
        }
    }

    /**
     * Rewrites the file at path with the given fields and the modification date set to now. The
     * copy is written beside it first and then moved over it.
     */
    public final void writeMeta(String path, String title, String author, String creator, String producer,
                                String subject, String keywords) throws IOException {
        File file = new File(path);
        File temp = new File(file.getParentFile(), file.getName() + ".tmp");
        try (PDDocument document = PDDocument.load(file)) {
            PDDocumentInformation info = document.getDocumentInformation();
            info.setTitle(title);
            info.setAuthor(author);
            info.setCreator(creator);
            info.setProducer(producer);
            info.setSubject(subject);
            info.setKeywords(keywords);
            info.setModificationDate(Calendar.getInstance());
            document.save(temp);
        } catch (IOException e) {
            temp.delete();
            throw e;
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("can't replace " + path);
        }
    }
}
