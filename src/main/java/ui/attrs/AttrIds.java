/*
 * Holds two constant int arrays, one empty and one with two ids.
 */
package ui.attrs;

public final class AttrIds {

    public static final int[] emptyIds = new int[]{};
    public static final int[] attrIds = new int[]{
        2130969455,
        2130969456
    };
}
