/*
 * Wraps one ARGB colour int for the pen and signature palettes. Equality and hashing use only that
 * int, so two items made from the same value match in lists and sets.
 */
package entity;

import android.graphics.Color;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One colour of the pen and signature palettes. -1 is white, which the palette draws as an
 * outlined swatch.
 */
public final class ColorItem {
    /**
     * DEFAULT_COLOR and INSTANCE below refer to this same black item.
     */
    public static final ColorItem DEFAULT = new ColorItem(Color.BLACK);
    public static final ColorItem DEFAULT_COLOR = DEFAULT;
    public static final ColorItem INSTANCE = DEFAULT;
    /**
     * Transparent, and not among COLORS.
     */
    public static final ColorItem NONE = new ColorItem(Color.TRANSPARENT);

    /**
     * Black comes first, then white and six more colours; the list cannot be changed.
     */
    public static final List<ColorItem> COLORS = Collections.unmodifiableList(Arrays.asList(
            DEFAULT,
            new ColorItem(Color.WHITE),
            new ColorItem(0xFFE53935),
            new ColorItem(0xFFFB8C00),
            new ColorItem(0xFFFDD835),
            new ColorItem(0xFF43A047),
            new ColorItem(0xFF1E88E5),
            new ColorItem(0xFF8E24AA)));

    public final int color;

    public ColorItem(int color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorItem && ((ColorItem) o).color == color;
    }

    @Override
    public int hashCode() {
        return color;
    }
}
