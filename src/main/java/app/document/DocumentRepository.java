/*
 * Keeps one in-memory list of the user's documents, rebuilt whenever the media store reports a
 * change. The constructor registers a RepositoryRefreshListener with the shared MediaChangeHub,
 * creating the hub if needed. Each change then calls startRefresh, which lets only one refresh run
 * at a time and moves the work off the main thread. loadDocuments fills the list from a MediaStore
 * query and from the app's own "ViewedDocuments" folder, then posts RepositoryUpdatedEvent on the
 * default EventBus. filterDocuments hands out filtered copies only once a load has finished and
 * none is running.
 */
package app.document;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import app.common.BackgroundExecutor;
import app.common.ThLogger;
import org.greenrobot.eventbus.EventBus;
import app.files2.DocumentParser;
import app.files2.FileUtils;
import docreader.lib.model.DocumentModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class DocumentRepository {
    public static final ThLogger log = new ThLogger("DataRepository");

    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads see the
     * fully built object.
     */
    public static volatile DocumentRepository instance;
    public final Context appContext;
    /**
     * Cleared and refilled by loadDocuments. Readers get copies through filterDocuments and should
     * not touch this list directly.
     */
    public final ArrayList documents;
    /**
     * Set under the instance lock in startRefresh and cleared at the end of loadDocuments;
     * filterDocuments returns null while it is true.
     */
    public volatile boolean updating = false;
    public volatile boolean initialized = false;

    public RepositoryRefreshListener refreshListener;

    /**
     * Empty marker posted after each load so that subscribers can call filterDocuments again.
     */
    public static final class RepositoryUpdatedEvent {
    }

    public DocumentRepository(Context context) {
        this.appContext = context.getApplicationContext();
        this.documents = new ArrayList();
        if (this.refreshListener == null) {
            this.refreshListener = new RepositoryRefreshListener(this);
        }
        // Creates the shared hub with double-checked locking if nothing has created it yet.
        if (MediaChangeHub.instance == null) {
            synchronized (MediaChangeHub.class) {
                if (MediaChangeHub.instance == null) {
                    MediaChangeHub.instance = new MediaChangeHub(context);
                }
            }
        }
        MediaChangeHub mediaChangeHub = MediaChangeHub.instance;
        MediaChangeHub.ChangeListener listener = this.refreshListener;
        ArrayList listeners = mediaChangeHub.listeners;
        // The contains check keeps a second repository from adding the same listener twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static DocumentRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (DocumentRepository.class) {
                if (instance == null) {
                    instance = new DocumentRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null before the first load and during a refresh, so callers must handle null. The
     * type "all" returns a copy of every document, and an unknown type logs an error and also
     * returns everything.
     */
    @Nullable
    public final ArrayList filterDocuments(String str) {
        if (!this.initialized || this.updating) {
            log.debug("data not initialized or is updating");
            return null;
        }
        // Copying first means later refreshes cannot change the list being filtered or returned.
        ArrayList arrayList = new ArrayList(this.documents);
        if (str.equalsIgnoreCase("all")) {
            return arrayList;
        }
        String[] extensions;
        if (str.equalsIgnoreCase("pdf")) {
            extensions = new String[]{"pdf"};
        } else if (str.equalsIgnoreCase("doc")) {
            extensions = new String[]{"doc", "docx"};
        } else if (str.equalsIgnoreCase("xls")) {
            extensions = new String[]{"xls", "xlsx"};
        } else if (str.equalsIgnoreCase("ppt")) {
            extensions = new String[]{"ppt", "pptx"};
        } else if (str.equalsIgnoreCase("epub")) {
            extensions = new String[]{"epub"};
        } else {
            log.error("Unexpected fragment type: ".concat(str), null);
            return arrayList;
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            DocumentModel model = (DocumentModel) it.next();
            for (String extension : extensions) {
                // The match is a plain suffix match on the path. "report.docx" matches "docx" but
                // not "doc", so each model is added at most once.
                if (model.path.endsWith(extension)) {
                    arrayList2.add(model);
                }
            }
        }
        return arrayList2;
    }

    /**
     * Blocks on the content resolver and on file reads, so startRefresh runs it off the main
     * thread. The list is cleared first and only refilled after both sources have been read.
     */
    public final void loadDocuments() {
        ThLogger logger = log;
        logger.debug("refresh documents, previous count " + this.documents.size());
        this.documents.clear();
        Context context = this.appContext;

        ArrayList queriedDocumentModel = new ArrayList();
        // Requests only the "_data" file path column for media-store files whose MIME type is one
        // of the eight types looked up from the extensions pdf through epub.
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Files.getContentUri("external"), new String[]{"_data"},
                "mime_type IN (?,?,?,?,?,?,?,?)",
                new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc"),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx"),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls"),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx"),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt"),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("pptx"),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension("epub")}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_data");
                if (columnIndex >= 0) {
                    do {
                        String filePath = cursor.getString(columnIndex);
                        if (filePath != null) {
                            File file = new File(filePath);
                            // Media-store rows can point at files that no longer exist; those are
                            // skipped without a log.
                            if (file.exists()) {
                                DocumentModel model = DocumentParser.parse(file,
                                        file.getName().toLowerCase().endsWith("pdf") && FileUtils.isPdfPasswordProtected(context, filePath));
                                if (model == null) {
                                    logger.error("Fail to get model: ".concat(filePath), null);
                                } else {
                                    queriedDocumentModel.add(model);
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                    logger.debug("Queried documents count = " + queriedDocumentModel.size());
                }
            }
            cursor.close();
        }
        this.documents.addAll(queriedDocumentModel);

        ArrayList copiedDocumentModel = new ArrayList();
        // A null listing, for example when the folder does not exist, skips this source and its
        // count log.
        File externalStorageDirectory = new File(this.appContext.getExternalFilesDir(null), "ViewedDocuments");
        File[] listFiles = externalStorageDirectory.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                String absolutePath = file.getPath();
                boolean endsWithPdf = absolutePath.toLowerCase(Locale.getDefault()).endsWith("pdf");
                // Unlike the media-store pass, models that fail to parse are dropped here without
                // an error log.
                DocumentModel model = DocumentParser.parse(file, endsWithPdf ? FileUtils.isPdfPasswordProtected(this.appContext, absolutePath) : false);
                if (model != null) {
                    copiedDocumentModel.add(model);
                }
            }
            String message = "Copied documents count = " + copiedDocumentModel.size();
            logger.debug(message);
        }

        this.documents.addAll(copiedDocumentModel);

        logger.debug("documents refreshed, count = " + this.documents.size());
        // The event is posted before updating is cleared and initialized is set.
        EventBus.getDefault().post(new RepositoryUpdatedEvent());
        this.updating = false;
        this.initialized = true;
    }

    /**
     * A refresh requested while one is running is logged as an error and dropped; it is not
     * queued.
     */
    public final void startRefresh() {
        // Checking and setting the flag in one synchronized block lets only one caller win when
        // two change callbacks arrive together.
        synchronized (this) {
            if (this.updating) {
                log.error("data repository is already updating", null);
                return;
            }
            this.updating = true;
        }
        // On the main thread, the work goes to the shared background executor; on any other
        // thread, the load runs directly on the calling thread.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            BackgroundExecutor.executor.execute(new com.vungle.ads.c_2(this, 9));
        } else {
            loadDocuments();
        }
    }
}
