package context;

/**
 * Carries the context PqcUtil can be made with. PqcUtil reads nothing from it.
 */
public interface ContextCarrier {
}
