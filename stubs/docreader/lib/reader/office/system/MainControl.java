// Stand-in for the office engine (docreader.lib.reader.office): shows the document's text and
// its pages, sheets or slides read through Apache POI (doc, docx, xls, xlsx, ppt, pptx) or as plain text (txt).
package docreader.lib.reader.office.system;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import docreader.lib.reader.office.pg.control.PGControl;
import docreader.lib.reader.office.ss.control.ExcelView;
import docreader.lib.reader.office.wp.control.Word;

import java.io.File;
import java.util.Locale;

/**
 * The engine as the viewer drives it: it reads the file in the background, then gives the host the
 * view to show (Word for documents and text, ExcelView for workbooks, a Presentation for slides).
 */
public class MainControl {
    /** Error code given to the host when a file can't be read. */
    public static final int ERROR_READ = 0;
    /** The host's event that sets its title (the file's name). */
    private static final int SET_TITLE = 536870937;
    /** The event that goes to the page, sheet or slide numbered by its value, counted from 1. */
    private static final int GO_TO_PAGE = 1342177282;

    private final IMainFrame frame;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SysKit sysKit = new SysKit();
    private final Find find = new Find();
    private OfficeDocument document;
    private View view;
    private int applicationType = -1;
    private Reader reader;
    private boolean disposed;

    public MainControl(IMainFrame frame) {
        this.frame = frame;
    }

    public void openFile(String path) {
        Reader current = new Reader();
        reader = current;
        frame.showProgressBar(true);
        String encoding = frame.getTXTDefaultEncode();
        Thread thread = new Thread(() -> {
            try {
                OfficeDocument read = OfficeDocument.read(path, encoding);
                handler.post(() -> {
                    if (!current.aborted && !disposed) {
                        show(read, new File(path).getName());
                    }
                });
            } catch (Throwable e) {
                handler.post(() -> {
                    if (!current.aborted && !disposed) {
                        frame.showProgressBar(false);
                        frame.error(ERROR_READ);
                    }
                });
            }
        }, "office-reader");
        thread.start();
    }

    private void show(OfficeDocument read, String name) {
        document = read;
        applicationType = read.type;
        PGControl pgControl = null;
        if (read.type == OfficeDocument.TYPE_SHEET) {
            view = new ExcelView(frame.getActivity(), frame, read);
        } else if (read.type == OfficeDocument.TYPE_SLIDES) {
            pgControl = new PGControl(frame.getActivity(), frame, read);
            view = pgControl.getView();
        } else {
            view = new Word(frame.getActivity(), frame, read);
        }
        frame.showProgressBar(false);
        frame.doActionEvent(SET_TITLE, name);
        frame.openFileFinish();
        if (pgControl != null) {
            frame.handleTotalCount(pgControl);
            frame.loadPreview(pgControl);
        }
        frame.onLoadComplete();
    }

    public View getView() {
        return view;
    }

    /** 0 documents and text, 1 workbooks, 2 presentations; -1 before the file is read. */
    public int getApplicationType() {
        return applicationType;
    }

    public Dialog getDialog(Activity activity, int id) {
        return null;
    }

    public Find getFind() {
        return find;
    }

    public SysKit getSysKit() {
        return sysKit;
    }

    public Reader getReader() {
        return reader;
    }

    /** The engine has no values to report; every id gives null. */
    public Object getActionValue(int actionId, Object obj) {
        return null;
    }

    /** The engine's own action is going to a page; other events go to the host screen. */
    public void actionEvent(int actionId, Object obj) {
        if (actionId == GO_TO_PAGE && view instanceof OfficeViews.PartView) {
            int part = (Integer) obj - 1;
            ((OfficeViews.PartView) view).showPart(part, null);
            frame.onPageChanged(part);
        } else {
            frame.doActionEvent(actionId, obj);
        }
    }

    public boolean isAutoTest() {
        return false;
    }

    public void dispose() {
        disposed = true;
        if (reader != null) {
            reader.abortReader();
        }
        view = null;
        document = null;
    }

    /**
     * The reading in progress; aborting it drops its result.
     */
    public static final class Reader {
        private volatile boolean aborted;

        public void abortReader() {
            aborted = true;
        }
    }

    /**
     * Find in the document's text: the first call goes to the page, sheet or slide shown or the
     * next that holds the text, each further call with the same text to the next one; the text is
     * marked there.
     */
    public final class Find {
        private String lastQuery;

        public boolean find(String query) {
            if (document == null || !(view instanceof OfficeViews.PartView) || query == null || query.isEmpty()) {
                return false;
            }
            OfficeViews.PartView partView = (OfficeViews.PartView) view;
            String q = query.toLowerCase(Locale.ROOT);
            int count = document.getPartCount();
            int start = partView.getCurrentPart();
            // a new text is looked for from the part shown on, the same text again from the next
            int first = query.equals(lastQuery) ? 1 : 0;
            lastQuery = query;
            for (int step = first; step < count + first; step++) {
                int part = (start + step) % count;
                if (document.getPartText(part).toLowerCase(Locale.ROOT).contains(q)) {
                    partView.showPart(part, query);
                    frame.onPageChanged(part);
                    return true;
                }
            }
            return false;
        }
    }
}
