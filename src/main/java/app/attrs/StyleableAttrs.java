/*
 * Holds one public array of thirteen integer attribute ids in a fixed order, with no other state
 * or logic.
 */
package app.attrs;

/**
 * Styleable attribute ids.
 */
public final class StyleableAttrs {

    public static final int[] attrIds = new int[]{
            0x0101013f, 0x01010140, 0x7f0400c3, 0x7f0400c4, 0x7f0400c5, 0x7f0400c7,
            0x7f0400c8, 0x7f0400c9, 0x7f04019d, 0x7f04019e, 0x7f0401a0, 0x7f0401a1, 0x7f0401a3
    };
}
