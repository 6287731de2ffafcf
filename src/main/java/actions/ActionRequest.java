package actions;

/**
 * A request an action handler serves.
 */
public final class ActionRequest {
    /**
     * What a handler is handed; ResultHolder is the kind that carries a result.
     */
    public interface Input {
    }
}
