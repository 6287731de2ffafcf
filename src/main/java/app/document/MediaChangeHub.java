/*
 * Single shared point where media-store changes are fanned out to the registered ChangeListeners.
 * The constructor builds a MediaStoreObserver on the application context and sets that observer's
 * callback to one made from this hub.
 */
package app.document;

import android.content.Context;

import cn.hutool.core.map.y_2;

import java.util.ArrayList;

public final class MediaChangeHub {
    public static volatile MediaChangeHub instance;

    public final Context context;
    /**
     * Callers add to this list directly; DocumentRepository checks for duplicates first, and
     * FilesMonitorController.start does not.
     */
    public final ArrayList listeners = new ArrayList();

    public MediaStoreObserver observer;

    public interface ChangeListener {
        void onChanged();
    }

    public MediaChangeHub(Context context) {
        this.context = context.getApplicationContext();
        if (this.observer == null) {
            this.observer = new MediaStoreObserver(this.context);
            this.observer.listener = new y_2(this, 21);
        }
    }
}
