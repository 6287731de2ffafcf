/*
 * Holds a single-element attribute id array.
 */
package app.res;

public final class AttrIds {
    public static final int[] attrs = {16842948};
}
