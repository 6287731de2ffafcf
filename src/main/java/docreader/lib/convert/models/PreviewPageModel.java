/*
 * Parcelable page entry for image previews that carries a source path, a random key, five int
 * settings and the photo's MIME type. Equality needs both path and key, while hashCode and the
 * Glide disk-cache key use only the path. A new key therefore changes equality but not the hash
 * bucket or the cache entry. The ImageFileModel getters read the int fields, and the Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package docreader.lib.convert.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import imagefile.ImageFileModel;

import models.PhotoImage;

import java.security.MessageDigest;
import java.util.UUID;

public class PreviewPageModel implements ImageFileModel, Parcelable {
    public final String path;
    public int orientation;
    public int width;
    public int height;
    public int thumbWidth;
    public int thumbHeight;
    public String key;
    public final String sourceName;

    /**
     * Every page built from a photo starts with the same fixed settings and a new UUID key, so two
     * pages from one photo share a path but are not equal.
     */
    public PreviewPageModel(PhotoImage photo) {
        this.path = photo.path;
        this.orientation = 3;
        this.width = 0;
        this.height = 2;
        this.thumbWidth = 5;
        this.thumbHeight = 7;
        this.key = UUID.randomUUID().toString();
        // sourceName holds the photo's MIME type, not a file name.
        this.sourceName = photo.mimeType;
    }

    public PreviewPageModel(String path, int orientation, int width, int height,
                            int thumbWidth, int thumbHeight, String key, String mimeType) {
        this.path = path;
        this.orientation = orientation;
        this.width = width;
        this.height = height;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.key = key;
        this.sourceName = mimeType;
    }

    /**
     * Copies every field, key included, so the copy equals its source.
     */
    public static PreviewPageModel copy(PreviewPageModel source) {
        return new PreviewPageModel(
                source.path,
                source.orientation,
                source.width,
                source.height,
                source.thumbWidth,
                source.thumbHeight,
                source.key,
                source.sourceName
        );
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one without the other shifts every
     * later field.
     */
    public PreviewPageModel(Parcel in) {
        this.path = in.readString();
        this.orientation = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.thumbWidth = in.readInt();
        this.thumbHeight = in.readInt();
        this.key = in.readString();
        this.sourceName = in.readString();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null || getClass() != obj.getClass()) return false;
        PreviewPageModel other = (PreviewPageModel) obj;
        // Two pages with the same path but different keys are unequal yet share a hash code, which
        // HashMap and HashSet allow.
        return this.path.equals(other.path) && this.key.equals(other.key);
    }

    @Override
    public int hashCode() {
        // The path alone: key is reassigned (rotate, mirror) while a page sits in a selection set.
        return path != null ? path.hashCode() : 0;
    }

    @Override
    public String getPath() { return path; }

    @Override
    public int getOrientation() {return orientation;}

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the path is fed into the digest, so pages of one file share a disk-cache entry
        // whatever their int settings.
        if (path != null) messageDigest.update(path.getBytes(Key.CHARSET));
    }

    /**
     * The four getters map width, height, thumbWidth and thumbHeight, in that order, to rotation,
     * page size, margin and mirror types.
     */
    @Override
    public int getRotation() { return width; }

    @Override
    public int getPageSizeType() { return height; }


    @Override
    public int getMarginType() { return thumbWidth; }

    @Override
    public int getMirrorType() { return thumbHeight; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(orientation);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(thumbWidth);
        dest.writeInt(thumbHeight);
        dest.writeString(key);
        dest.writeString(sourceName);
    }

    public static final Creator<PreviewPageModel> CREATOR = new Creator() {
        @Override
        public PreviewPageModel createFromParcel(Parcel in) {
            return new PreviewPageModel(in);
        }

        @Override
        public PreviewPageModel[] newArray(int size) {
            return new PreviewPageModel[size];
        }
    };
}
