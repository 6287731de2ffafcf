/*
 * Holds one document's identity and display data (id, path, name, extension, size, encryption
 * flag, last-read time and a sort key derived from the name) and moves it between Android
 * components as a Parcelable. Equality and hashing use the path alone, so two records with the
 * same path match in sets and maps whatever their other fields. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package docreader.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.moloco.sdk.internal.services.usertracker.a_2;

import java.util.Locale;
import java.util.Objects;

public class DocumentModel implements Parcelable {
    public String sortKey;
    public long lastRead;
    public boolean encrypted;
    public String name;
    public final String extension;
    public final String path;
    public final long id;
    public final long size;

    public DocumentModel(long id, String name, long size, String extension, String path, boolean encrypted, long lastRead) {
        this.sortKey = "";
        this.lastRead = 0;
        this.encrypted = false;
        this.id = id;
        this.name = name;
        // The name is upper-cased in the default locale first, so a null name throws here.
        String computed = a_2.r(name.toUpperCase(Locale.getDefault()));
        if (computed != null && !computed.isEmpty()) {
            char first = computed.charAt(0);
            // Keys not starting with a letter are grouped under '#'
            if (!Character.isLetter(first)) {
                // For example, a computed key 9ABC becomes #9ABC, while ABC stays unchanged; an
                // empty key skips this check.
                computed = "#" + computed;
            }
        }
        this.sortKey = computed != null ? computed : "";
        this.size = size;
        // This lower-cases with the default locale, and a null extension throws.
        this.extension = extension.toLowerCase();
        this.path = path;
        this.encrypted = encrypted;
        this.lastRead = lastRead;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DocumentModel that = (DocumentModel) o;
        // Two null paths count as equal here.
        return Objects.equals(path, that.path);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(path);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        // Changing this order without changing the Parcel constructor shifts every later field.
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(extension);
        dest.writeString(sortKey);
        dest.writeLong(lastRead);
        dest.writeLong(size);
        dest.writeByte((byte) (encrypted ? 1 : 0));
    }

    public DocumentModel(Parcel in) {
        this.sortKey = "";
        this.lastRead = 0;
        this.encrypted = false;
        id = in.readLong();
        path = in.readString();
        name = in.readString();
        extension = in.readString();
        // The sort key is restored as written, not recomputed from the name.
        sortKey = in.readString();
        lastRead = in.readLong();
        size = in.readLong();
        // Only the byte 1 counts as encrypted, which matches the 1/0 written above.
        encrypted = in.readByte() == 1;
    }

    /**
     * Android reads this static CREATOR field to rebuild instances and arrays from a parcel.
     */
    public static final Creator<DocumentModel> CREATOR = new Creator<DocumentModel>() {
        @Override
        public DocumentModel createFromParcel(Parcel in) {
            return new DocumentModel(in);
        }

        @Override
        public DocumentModel[] newArray(int size) {
            return new DocumentModel[size];
        }
    };
}
