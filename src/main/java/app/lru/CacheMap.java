/*
 * Speeds up key lookup in the linked entry map by keeping a hash index from key to node beside the
 * list, and put and remove keep both in step.
 */
package app.lru;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public final class CacheMap<K, V> extends LinkedEntryMap<K, V> {
    public final HashMap<K, Node<K, V>> map = new HashMap<>();

    @Override
    @Nullable
    public final Node<K, V> getEntry(final K key) {
        return map.get(key);
    }

    @Override
    public final V put(@NonNull final K key, @NonNull final V value) {
        final Node<K, V> current = getEntry(key);
        // An existing key keeps its node and value; the stored value is returned, so put never
        // replaces anything.
        if (current != null) {
            return current.value;
        }
        final Node<K, V> newNode = new Node<>(key, value);
        size++;
        if (tail == null) {
            head = newNode;
            tail = newNode;
        } else {
            tail.next = newNode;
            newNode.prev = tail;
            tail = newNode;
        }
        map.put(key, newNode);
        return null;
    }

    @Override
    public final V remove(@NonNull final K key) {
        final V removed = super.remove(key);
        // Must follow super.remove, because the parent finds the node through getEntry, which
        // reads this index; dropping the key first would make the parent find nothing and skip the
        // unlink.
        map.remove(key);
        return removed;
    }
}
