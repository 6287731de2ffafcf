package reference;

/**
 * A value a ResourceHolder stores. Its callers only pass it around.
 */
public interface ReferenceValue {
}
