package app.preview;

import java.util.List;

/**
 * Hands page lists between the images-to-PDF screens: the preview's pages (previewSession), the
 * pages coming back from the picture editor (editSession) and the gallery's chosen images
 * (mutex).
 */
public final class DocumentStateHolder {
    public static volatile DocumentStateHolder instance;

    public final Session previewSession = new Session();
    public final Session editSession = new Session();
    public final Holder mutex = new Holder();

    public static DocumentStateHolder getInstance() {
        if (instance == null) {
            synchronized (DocumentStateHolder.class) {
                if (instance == null) {
                    instance = new DocumentStateHolder();
                }
            }
        }
        return instance;
    }

    /**
     * True when the picture editor left pages to take.
     */
    public final boolean hasPages() {
        return editSession.pages != null && !editSession.pages.isEmpty();
    }

    public static final class Session {
        public List pages;
    }

    public static final class Holder {
        public Object value;
    }
}
