/*
 * Immutable description of an image file: id, path, byte size, title, pixel dimensions and MIME
 * type. Identity depends only on the path, so two instances with different ids but the same path
 * are equal and hash alike, which lets sets and maps collapse duplicates of one file.
 */
package models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class PhotoImage
{
    public final long id;
    public final String path;
    public final long size;
    public final String title;
    public final int width;
    public final int height;
    public final String mimeType;

    public PhotoImage(long id, String path, long size, String title,
                      int width, int height, String mimeType)
    {
        this.id = id;
        this.path = path;
        this.size = size;
        this.title = title;
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
    }

    @Override
    public boolean equals(@Nullable Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PhotoImage that = (PhotoImage) o;
        // Only the path is compared; two null paths count as equal through Objects.equals.
        return Objects.equals(this.path, that.path);
    }

    @Override
    public int hashCode()
    {
        // Hashes the path alone to stay consistent with equals; a null path hashes to 0.
        return Objects.hashCode(path);
    }

    @NonNull
    @Override
    public String toString()
    {
        // The string ends with Object's default form, which includes the class name and the
        // hash code.
        return "PhotoImage{" +
                "title='" + title + '\'' +
                ", width=" + width +
                ", height=" + height +
                "} " + super.toString();
    }

}
