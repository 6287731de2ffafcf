package summary;

import jobs.SummaryTask;

/**
 * The stage after the upload: a finished upload goes on to the summary request, a failed one ends
 * the run as failed.
 */
public final class UploadFailureHandler {
    public final AiSummaryClient client;
    public final int mode;
    public final String language;
    public final SummaryResultHandler resultHandler;

    public UploadFailureHandler(AiSummaryClient client, int mode, String language, SummaryResultHandler resultHandler) {
        this.client = client;
        this.mode = mode;
        this.language = language;
        this.resultHandler = resultHandler;
    }

    public final void onUploaded() {
        new SummaryTask(client, mode, language, resultHandler).run();
    }

    public final void onFailure(String filePath, Exception e) {
        SummaryManager.logger.error("upload failed: " + filePath, e);
        resultHandler.onFailure(e);
    }
}
