package compat;

import androidx.core.content.ContextCompat;

/**
 * The app's name for AndroidX's ContextCompat: colours, drawables and permission checks.
 */
public class ColorCompat extends ContextCompat {
}
