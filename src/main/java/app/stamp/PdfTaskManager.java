/*
 * Loads the saved signatures for signing. The repository supplies one row per signature, and each
 * row's file path points to a JSON file with its strokes. Parsed strokes are cached by path, so a
 * file is read only the first time its path is seen. One shared instance is created lazily.
 */
package app.stamp;

import android.content.Context;

import app.common.AppLogger;

import com.artifex.mupdfdemo.SignPath;
import com.google.gson.Gson;

import entity.LoadRequest;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The kept signatures: their rows (controller) and their strokes read from the JSON files,
 * cached by file path.
 */
public final class PdfTaskManager {
    public static final AppLogger log = AppLogger.forClass(PdfTaskManager.class);

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed instance.
     */
    public static volatile PdfTaskManager instance;

    public final Context context;
    public final StampRepository controller;
    public final ConcurrentHashMap<String, SignPath> cache = new ConcurrentHashMap<>();

    public PdfTaskManager(Context context) {
        // The application context, so the shared instance does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.controller = new StampRepository(this.context);
    }

    /**
     * Only the first caller's context is used; later calls return the same instance and ignore
     * their argument.
     */
    public static PdfTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PdfTaskManager.class) {
                if (instance == null) {
                    instance = new PdfTaskManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Every kept signature with its strokes; one whose file can't be read is left out.
     */
    public final ArrayList<LoadRequest> loadSignatures() {
        ArrayList<LoadRequest> result = new ArrayList<>();
        for (LoadRequest request : controller.loadStamps()) {
            SignPath path = cache.get(request.path);
            if (path == null) {
                try (Reader reader = new FileReader(request.path)) {
                    path = new Gson().fromJson(reader, SignPath.class);
                } catch (Exception e) {
                    // A missing or malformed file is logged, and that signature is skipped rather
                    // than failing the whole list.
                    log.error(null, e);
                    continue;
                }
                // Gson returns null for an empty file; such a signature is skipped and nothing is
                // cached for it.
                if (path == null) {
                    continue;
                }
                cache.put(request.path, path);
            }
            // A fresh list for each request, so changing one request's strokes does not alter the
            // cached SignPath.
            request.strokes = new ArrayList<>(path);
            result.add(request);
        }
        return result;
    }
}
