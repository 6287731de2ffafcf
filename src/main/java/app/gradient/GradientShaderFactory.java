/*
 * Supplies a ShapeDrawable with a vertical five-color linear gradient, rebuilt on each resize from
 * colors fixed at construction. The colors sit top to bottom at 0, 20, 50, 80 and 100 percent of
 * the height, and CLAMP repeats the end colors past either edge.
 */
package app.gradient;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {

    public final int startColor;
    public final int endColor;
    public final int midStartColor;
    public final int midColor;
    public final int midEndColor;

    public GradientShaderFactory(
        int startColor,
        int midStartColor,
        int midColor,
        int midEndColor,
        int endColor
    ) {
        this.startColor = startColor;
        this.midStartColor = midStartColor;
        this.midColor = midColor;
        this.midEndColor = midEndColor;
        this.endColor = endColor;
    }

    @Override
    public final Shader resize(int width, int height) {
        // Integer division runs before widening, so a width of 101 gives 50.0. Both x values are
        // equal, so the color changes only vertically.
        float centerX = width / 2;
        return new LinearGradient(
            centerX,
            0.0f,
            centerX,
            height,
            new int[]{startColor, midStartColor, midColor, midEndColor, endColor},
            new float[]{0.0f, 0.2f, 0.5f, 0.8f, 1.0f},
            Shader.TileMode.CLAMP
        );
    }
}
