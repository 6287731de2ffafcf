package disposal;

/**
 * Marks a type as disposable. The queues that extend it call nothing on it.
 */
public interface Disposable {
}
