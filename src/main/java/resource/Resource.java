package resource;

/**
 * Marks a type as a resource. The queues that extend it call nothing on it.
 */
public interface Resource {
}
