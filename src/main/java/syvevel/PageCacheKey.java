/*
 * Glide cache key for a rendered presentation page, identified by file key, page index, page stamp
 * and a fixed quality of 20. The disk key and equals/hashCode use those same four fields, so
 * matching keys give the same cache entry. pgControl is carried for rendering but is not part of
 * the key's identity.
 */
package syvevel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import docreader.lib.reader.office.pg.control.PGControl;

import java.security.MessageDigest;
import java.util.Objects;

import com.bumptech.glide.load.Key;

public final class PageCacheKey implements Key {
    public final int quality;
    public final PGControl pgControl;
    public final String fileKey;
    public final int pageIndex;
    public final long pageStamp;
    public PageCacheKey(PGControl pgControl, String fileKey, int pageIndex, long pageStamp) {
        quality = 20;
        this.pgControl = pgControl;
        this.pageIndex = pageIndex;
        this.pageStamp = pageStamp;
        this.fileKey = fileKey;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Fields are joined with no separators, e.g. fileKey "a", stamp 12, quality 20 and index 3
        // give a suffix of "a12203".
        messageDigest.update(("docreader.lib.split.models.PPTPageModel." + fileKey + pageStamp + quality + pageIndex).getBytes(Key.CHARSET));
    }

    // Keys are equal when they refer to the same file, page index, page stamp and quality
    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == null || PageCacheKey.class != obj.getClass()) {
            return false;
        }
        PageCacheKey other = (PageCacheKey) obj;
        // pgControl is left out, so keys with different controls but equal fields are equal.
        return pageIndex == other.pageIndex && pageStamp == other.pageStamp
                && quality == other.quality && Objects.equals(fileKey, other.fileKey);
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields as equals, so equal keys always have equal hashes.
        return Objects.hash(fileKey, pageIndex, pageStamp, quality);
    }
}
