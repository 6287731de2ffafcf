/*
 * Entry whose equality and hash use only key. Two entries with the same key are equal even if
 * their other fields differ, and two null keys are equal.
 */
package app.model2;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class EntryKey {
    public Long key;
    public String uri;
    public String title;
    public int size;
    public String label;
    public int position;

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntryKey other = (EntryKey) o;
        return Objects.equals(key, other.key);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(key);
    }
}
