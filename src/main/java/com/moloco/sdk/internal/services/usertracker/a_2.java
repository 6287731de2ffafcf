package com.moloco.sdk.internal.services.usertracker;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

import app.common.MainThread;

/**
 * The document types the app opens and watches (MIME types and file extensions), and small
 * helpers for tasks and sort keys.
 */
public final class a_2 {
    /** MIME types of the documents the app opens. */
    public static final String[] a = {
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "text/plain",
            "application/epub+zip"
    };

    /** File extensions of the documents the app opens and watches. */
    public static final String[] b_3 = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "epub"};

    private a_2() {
    }

    /** Runs the task on the main thread. */
    public static void v(Runnable task) {
        MainThread.post(task);
    }

    /** The sort key of an upper-cased name: the name itself. */
    public static String r(String name) {
        return name;
    }

    /**
     * A language's name in that language, for the language lists ("zh_CN" style codes); null is
     * the device's own language.
     */
    public static String q(Context context, String code) {
        Locale locale = code == null ? Resources.getSystem().getConfiguration().getLocales().get(0)
                : Locale.forLanguageTag(code.replace('_', '-'));
        String name = locale.getDisplayName(locale);
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}
