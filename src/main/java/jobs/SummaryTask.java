/*
 * Fetches the summaries of the uploaded document from the client in the given mode and language,
 * turns each JSON item into a PathLabelIndex page numbered from 0, and hands the whole list to the
 * result handler in one onResult call. Any exception goes to onFailure instead.
 */
package jobs;

import app.model.PathLabelIndex;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import summary.AiSummaryClient;
import summary.SummaryManager;
import summary.SummaryResultHandler;

/**
 * Asks the server for the summaries of the document already uploaded (the manager's upload) and
 * hands them to the result handler, one page per summary.
 */
public final class SummaryTask implements Runnable {
    public final AiSummaryClient client;
    public final int mode;
    public final String language;
    public final SummaryResultHandler resultHandler;

    public SummaryTask(AiSummaryClient client, int mode, String language, SummaryResultHandler resultHandler) {
        this.client = client;
        this.mode = mode;
        this.language = language;
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        try {
            // Reads the document id from the manager's uploadInfo, so an upload must have
            // completed first; a null uploadInfo throws here and ends in onFailure.
            JSONArray summaries = client.summarize(SummaryManager.getInstance().uploadInfo.documentId, mode, language);
            ArrayList<PathLabelIndex> pages = new ArrayList<>();
            for (int i = 0; i < summaries.length(); i++) {
                JSONObject item = summaries.getJSONObject(i);
                // optString does not throw on a missing key, so an item without a title or content
                // still becomes a page; i becomes the page's index.
                pages.add(new PathLabelIndex(i, item.optString("title"), item.optString("content")));
            }
            resultHandler.onResult(pages);
        } catch (Exception e) {
            SummaryManager.logger.error("summary failed", e);
            resultHandler.onFailure(e);
        }
    }
}
