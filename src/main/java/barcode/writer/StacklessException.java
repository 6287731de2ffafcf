package barcode.writer;

/**
 * An abstract exception which does not fill in a stack trace.
 */
public abstract class StacklessException extends Exception {

    public static final boolean IN_TEST = System.getProperty("surefire.test.class.path") != null;

    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    /**
     * Returning without capturing frames keeps creating and throwing these exceptions cheap.
     */
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }

}
