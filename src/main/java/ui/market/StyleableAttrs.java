/*
 * Holds eight constant int arrays: seven of identifiers with one to twelve entries each, and one
 * empty. The arrays are public and mutable, so writing an element changes it for every reader.
 */
package ui.market;

public final class StyleableAttrs {
    public static final int[] firstAttrs = {2130968653, 2130968654, 2130969834};
    public static final int[] secondAttrs = {2130968655, 2130968656};
    public static final int[] thirdAttrs = {2130968661, 2130968662};
    public static final int[] fourthAttrs = {2130969030, 2130969031, 2130969032, 2130969033, 2130969034};
    public static final int[] emptyAttrs = new int[0];
    public static final int[] fifthAttrs = {2130969287, 2130969288, 2130969289, 2130969290};
    public static final int[] sixthAttrs = {2130969697};
    public static final int[] seventhAttrs = {2130970144, 2130970145, 2130970146, 2130970147, 2130970148, 2130970149, 2130970150, 2130970151, 2130970152, 2130970153, 2130970154, 2130970155};
}
