package reference;

/**
 * A key a ResourceHolder stores its values under. Its callers only pass it around.
 */
public interface ReferenceKey {
}
