package result;

/**
 * Holds one result, null until one is given.
 */
public final class ResultBuffer {
    public final Object value;

    public ResultBuffer(Object value) {
        this.value = value;
    }
}
