package resource;

/**
 * Identifies a ResourceHolder. Its callers only pass it around.
 */
public interface ResourceId {
}
