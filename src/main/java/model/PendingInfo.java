package model;

/**
 * A document already uploaded to the summary server: the uploaded file's id, the server's document
 * id and the local file it came from.
 */
public final class PendingInfo {
    public String fileId;
    public String documentId;
    public String filePath;

    public PendingInfo(String fileId, String documentId, String filePath) {
        this.fileId = fileId;
        this.documentId = documentId;
        this.filePath = filePath;
    }
}
