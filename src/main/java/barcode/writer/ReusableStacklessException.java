package barcode.writer;

/**
 * A reusable stackless exception which has no stack trace and no message.
 */
public final class ReusableStacklessException extends StacklessException {

    public static final ReusableStacklessException INSTANCE = new ReusableStacklessException();

    static {
        // Set once here because this single instance is shared by every throw.
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }
}
