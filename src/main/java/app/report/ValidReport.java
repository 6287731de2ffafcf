package app.report;

/**
 * A crash or error report kept on disk until the server has taken it.
 */
public final class ValidReport {
    /**
     * The report's file name in the reports folder.
     */
    public final String fileName;

    public ValidReport(String fileName) {
        this.fileName = fileName;
    }
}
