package docreader.lib.epub.js.rhino;

import org.mozilla.javascript.ClassShutter;

/** Keeps the book scripts from the host's Java classes: none is visible to them. */
public final class RhinoClassShutter {
    public static ClassShutter create() {
        return className -> false;
    }
}
