package summary;

import java.io.File;

import model.PendingInfo;

/**
 * Uploads the document to the place the server gave, registers it as a document, records the
 * upload on the manager and hands on to the summary stage.
 */
public final class SummaryUploadTask implements AiSummaryClient.UploadCallback {
    public final AiSummaryClient client;
    public final File file;
    public final UploadFailureHandler next;

    public SummaryUploadTask(AiSummaryClient client, File file, UploadFailureHandler next) {
        this.client = client;
        this.file = file;
        this.next = next;
    }

    @Override
    public void onUploadInfo(String filePath, String uploadUrl, String fileId) {
        try {
            client.uploadFile(uploadUrl, file);
            String documentId = client.createDocument(fileId, file.getName());
            SummaryManager.getInstance().uploadInfo = new PendingInfo(fileId, documentId, file.getAbsolutePath());
            next.onUploaded();
        } catch (Exception e) {
            next.onFailure(filePath, e);
        }
    }

    @Override
    public void onFailure(String filePath, Exception e) {
        next.onFailure(filePath, e);
    }
}
