/*
 * Holds an index, a label and a path, each fixed in final fields at construction.
 */
package app.model;

public final class PathLabelIndex {
    public final int index;
    public final String label;
    public final String path;

    public PathLabelIndex(int index, String label, String path) {
        this.index = index;
        this.label = label;
        this.path = path;
    }
}
