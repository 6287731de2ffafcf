package actions;

/**
 * An input that carries the result of an earlier step.
 */
public interface ResultHolder extends ActionRequest.Input {
    Object getResult();
}
