/*
 * Serves as the Glide cache key for a rendered PDF page preview. It carries the pdfium core and
 * the open document with the file path, file length, page index, scale and a fixed quality of 20.
 * Equality, the hash code and the disk key all use those same five values. So keys for the same
 * file, length, page and scale match even when they hold different document objects or were made
 * at different times.
 */
package app.pdf.preview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.security.MessageDigest;
import java.util.Objects;

public final class PdfPreviewKey implements Key {

    public final long fileLength;
    public final int pageIndex;
    /**
     * Records the construction time in milliseconds, but equals, hashCode and the disk key all
     * ignore it.
     */
    public final String createdAt;
    public final String filePath;
    public final int quality;
    public final PdfDocument document;
    public final int scale;
    public final PdfiumCore pdfium;

    public PdfPreviewKey(PdfiumCore pdfium, PdfDocument document, String filePath, int scale, int pageIndex, long fileLength) {
        this.pdfium = pdfium;
        this.document = document;
        // Fixed at 20 for every key, so it never tells two keys apart.
        quality = 20;
        this.scale = scale;
        this.pageIndex = pageIndex;
        this.fileLength = fileLength;
        this.filePath = filePath;
        createdAt = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The parts are joined with no separators. For example, path "/a.pdf", length 1024,
        // quality 20, scale 3 and page index 4 append "/a.pdf10242034". A change in file
        // length gives a new key. The document and pdfium are not hashed.
        messageDigest.update(("docreader.lib.split.models.PDFPreviewModel." + filePath + fileLength + quality + scale + pageIndex).getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // Requires the exact same class; any other type or null compares unequal.
        if ((obj != null) && (PdfPreviewKey.class == obj.getClass())) {
            PdfPreviewKey other = (PdfPreviewKey) obj;
            return pageIndex == other.pageIndex && scale == other.scale && quality == other.quality
                    && fileLength == other.fileLength && Objects.equals(filePath, other.filePath);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(filePath, fileLength, quality, scale, pageIndex);
    }
}
