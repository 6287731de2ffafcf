/*
 * Concrete holder that only passes its context up to ContextHolder.
 */
package app.base;

import android.content.Context;

public final class AppContextHolder extends ContextHolder {
    public AppContextHolder(final Context context) {
        super(context);
    }
}
