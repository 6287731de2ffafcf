/*
 * Keeps the application context of whatever context it is given, plus an active flag.
 */
package app.base;

import android.content.Context;

public abstract class ContextHolder {

    public final Context context;
    public final boolean active;

    public ContextHolder(final Context context) {
        this.context = context.getApplicationContext();
        this.active = true;
    }
}
