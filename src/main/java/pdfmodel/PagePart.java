package pdfmodel;

import android.graphics.Bitmap;

/**
 * One rendered page of a PDF view: the page, its bitmap, whether it is a small thumbnail, and its
 * place in the cache (higher is newer).
 */
public class PagePart {
    public final int page;
    public final Bitmap bitmap;
    public final boolean thumbnail;
    public int cacheOrder;

    public PagePart(int page, Bitmap bitmap, boolean thumbnail, int cacheOrder) {
        this.page = page;
        this.bitmap = bitmap;
        this.thumbnail = thumbnail;
        this.cacheOrder = cacheOrder;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PagePart)) {
            return false;
        }
        PagePart part = (PagePart) obj;
        return part.page == page && part.thumbnail == thumbnail
                && part.bitmap.getWidth() == bitmap.getWidth() && part.bitmap.getHeight() == bitmap.getHeight();
    }

    @Override
    public int hashCode() {
        return page * 31 + (thumbnail ? 1 : 0);
    }
}
