package pdfrender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.PriorityQueue;

import pdfmodel.PagePart;

/**
 * The rendered pages a PDF view keeps: a few thumbnails and the full-size parts, oldest dropped
 * first when the cache is full.
 */
public class CacheManager {
    public static final int CACHE_SIZE = 12;

    public final ArrayList<PagePart> thumbnails = new ArrayList<>();
    public final Object partsLock = new Object();
    public final PriorityQueue<PagePart> activeParts = new PriorityQueue<>(CACHE_SIZE, (a, b) -> Integer.compare(a.cacheOrder, b.cacheOrder));

    /**
     * Drops the oldest parts until there is room for one more. Callers hold partsLock.
     */
    public void makeFreeSpace() {
        while (activeParts.size() >= CACHE_SIZE) {
            PagePart part = activeParts.poll();
            if (part != null && !part.bitmap.isRecycled()) {
                part.bitmap.recycle();
            }
        }
    }

    /**
     * The newest full-size part of the page that is drawn at the given size, or null.
     */
    public PagePart find(int page, int width, int height) {
        synchronized (partsLock) {
            PagePart found = null;
            for (PagePart part : activeParts) {
                if (part.page == page && !part.bitmap.isRecycled() && part.bitmap.getWidth() == width
                        && part.bitmap.getHeight() == height && (found == null || part.cacheOrder > found.cacheOrder)) {
                    found = part;
                }
            }
            return found;
        }
    }

    public void recycle() {
        synchronized (partsLock) {
            for (Iterator<PagePart> it = activeParts.iterator(); it.hasNext(); ) {
                it.next().bitmap.recycle();
            }
            activeParts.clear();
        }
        synchronized (thumbnails) {
            for (PagePart part : thumbnails) {
                part.bitmap.recycle();
            }
            thumbnails.clear();
        }
    }
}
