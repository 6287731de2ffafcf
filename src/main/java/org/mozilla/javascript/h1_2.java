package org.mozilla.javascript;

/** A flag that hutool's method chooser reads and does not use. */
public final class h1_2 {
    public static boolean g;
}
