/*
 * Pairs a label text with an int count and has no behaviour.
 */
package app.model2;

public final class LabelInfo {
    public String text;
    public int count;
}
