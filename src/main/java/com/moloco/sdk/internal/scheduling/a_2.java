package com.moloco.sdk.internal.scheduling;

import android.content.Context;

import app.common.PreferenceStore;

/**
 * The app's start state read from many places: the application delegate's callback (set by the
 * Application) and the main settings, with the "new documents" reminder switch.
 */
public final class a_2 {
    /** The main settings store (the same one androidx.lifecycle.t_2 reads). */
    public static final PreferenceStore a = androidx.lifecycle.t_2.c;

    /** ApplicationDelegateManager.Callback, set by the Application at start. */
    public static volatile Object b_3;

    private a_2() {
    }

    /** Whether the Application has set the delegate callback. */
    public static boolean j() {
        return b_3 != null;
    }

    /** Whether reminders about new documents are switched on. */
    public static boolean f(Context context) {
        return a.getBoolean(context, "remind_new_documents_enabled", true);
    }
}
