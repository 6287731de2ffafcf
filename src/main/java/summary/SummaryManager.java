package summary;

import android.content.Context;
import android.text.TextUtils;

import app.common.AppLogger;
import app.model.PathLabelIndex;

import markdown.MarkdownRenderer;

import model.PendingInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The state of summary generation, kept for the whole process: the document, the chosen mode and
 * language, the upload, and the summaries received (one page each).
 */
public final class SummaryManager {
    public static final AppLogger logger = AppLogger.forClass(SummaryManager.class);

    public static volatile SummaryManager instance;

    public SummaryListener listener;
    /** 1 brief, 2 detailed, 3 key points. */
    public int mode = 1;
    public boolean loading;
    public String documentPath = "";
    public String languageCode = "";
    public long startTime;
    public long lastUpdateTime;
    public long endTime;
    public PendingInfo uploadInfo;
    public final ArrayList<Long> shows = new ArrayList<>();
    public int selectedIndex;
    public final ArrayList<PathLabelIndex> summaries = new ArrayList<>();
    public int status;
    public int progress;
    public String document;
    public String summaryText = "";
    public boolean completed;
    public String error;
    public final ArrayList<PathLabelIndex> sections = new ArrayList<>();

    /**
     * Receives the results of a run, on the main thread.
     */
    public interface SummaryListener {
        void onPageChanged(int size, PathLabelIndex page);

        void onFinished();
    }

    public static SummaryManager getInstance() {
        if (instance == null) {
            synchronized (SummaryManager.class) {
                if (instance == null) {
                    instance = new SummaryManager();
                }
            }
        }
        return instance;
    }

    public final PathLabelIndex getSummaryAt(int index) {
        if (index < 0 || index >= summaries.size()) {
            return null;
        }
        return summaries.get(index);
    }

    public final PathLabelIndex getSelectedSummary() {
        return getSummaryAt(selectedIndex);
    }

    public final String getSummaryTitle(int index, Context context) {
        PathLabelIndex item = getSummaryAt(index);
        return item == null || item.label == null ? "" : item.label;
    }

    public final MarkdownRenderer buildPipeline(Context context) {
        return new MarkdownRenderer(context);
    }

    /**
     * The name of a language in the language itself, e.g. "Deutsch" for "de".
     */
    public static String getLanguageDisplayName(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        Locale locale = Locale.forLanguageTag(code);
        String name = locale.getDisplayName(locale);
        return TextUtils.isEmpty(name) ? code : name;
    }

    /**
     * The language tag for a stored language setting or a locale's display name; "" when there is
     * none.
     */
    public static String resolveLanguage(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        for (Locale locale : Locale.getAvailableLocales()) {
            if (value.equals(locale.getDisplayName()) || value.equalsIgnoreCase(locale.toLanguageTag())) {
                return locale.toLanguageTag();
            }
        }
        return value;
    }
}
