package deps;

/** A dependency a factory asks its container for. */
public class Dependency {
}
