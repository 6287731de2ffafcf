/*
 * Keeps entries in a doubly linked list in insertion order, looked up by walking from head and
 * comparing keys with equals. Every iterator handed out is registered in a weak map, and remove
 * notifies each registered one before unlinking the node, so open iterations can move off it.
 * Equality, hashing and string form all walk the entries through iterator(), so each of those
 * calls also registers an iterator. Entries are immutable nodes, so a key's value can change only
 * by removing it and putting it again.
 */
package app.lru;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedEntryMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * Weak keys let an iterator drop out once nothing else references it; only the keys are read,
     * and the value is always FALSE.
     */
    public final WeakHashMap<ModificationListener<K, V>, Boolean> iterators = new WeakHashMap<>();
    public Node<K, V> head;
    public Node<K, V> tail;
    /**
     * Counts linked nodes: raised only when put adds a new key and lowered only when remove finds
     * one.
     */
    public int size = 0;

    @Nullable
    public Node<K, V> getEntry(K key) {
        // Linear walk from head; returns null when no key matches, which put and remove treat as
        // absent.
        Node<K, V> current = head;
        while (current != null && !current.key.equals(key)) {
            current = current.next;
        }
        return current;
    }

    /**
     * Returns the existing value and changes nothing if the key is present, otherwise appends at
     * tail and returns null.
     */
    public V put(@NonNull K key, @NonNull V value) {
        Node<K, V> current = getEntry(key);
        if (current != null) {
            return current.value;
        }
        Node<K, V> newNode = new Node<>(key, value);
        size++;
        if (tail == null) {
            head = newNode;
            tail = newNode;
        } else {
            tail.next = newNode;
            newNode.prev = tail;
            tail = newNode;
        }
        return null;
    }

    public V remove(@NonNull K key) {
        Node<K, V> node = getEntry(key);
        // A missing key returns null without touching size or iterators.
        if (node == null) {
            return null;
        }
        size--;
        // Live iterators are told first so they can step past the removed node.
        if (!iterators.isEmpty()) {
            for (ModificationListener<K, V> iter : iterators.keySet()) {
                iter.onEntryRemoved(node);
            }
        }

        // Unlinking runs after the listeners, so they can still follow the node's prev and next
        // links to step off it.
        if (node.prev != null) {
            node.prev.next = node.next;
        } else {
            head = node.next;
        }

        if (node.next != null) {
            node.next.prev = node.prev;
        } else {
            tail = node.prev;
        }

        // The removed node keeps no links into the list once detached.
        node.next = null;
        node.prev = null;
        return node.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedEntryMap)) {
            return false;
        }
        LinkedEntryMap<?, ?> myMap = (LinkedEntryMap<?, ?>) obj;
        // Sizes are compared first as a cheap rejection; entries must then match pairwise in order
        // via Node.equals, so the same entries in another order are unequal.
        if (size != myMap.size) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator<? extends Map.Entry<?, ?>> iterator2 = myMap.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        // Both sides must be exhausted together for the maps to be equal.
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public final int hashCode() {
        Iterator<Map.Entry<K, V>> it = iterator();
        // Sums entry hashes, so the result ignores order, though maps equal under equals still get
        // equal hashes.
        int hash = 0;
        while (it.hasNext()) {
            hash += it.next().hashCode();
        }
        return hash;
    }

    @Override
    @NonNull
    public final Iterator<Map.Entry<K, V>> iterator() {
        // Bounded by head and tail as they are now, so nodes appended after this call lie past the
        // end and are not visited; an empty map yields an iterator with no elements.
        AscendingIterator<K, V> aIter = new AscendingIterator<>(head, tail);
        iterators.put(aIter, Boolean.FALSE);
        return aIter;
    }

    @Override
    public final String toString() {
        // Produces text such as [a=1, b=2], using each node's key=value form; an empty map gives
        // [].
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            sb.append((iterator.next()).toString());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Called by remove with the node about to be unlinked, while its links are still intact.
     */
    public abstract static class ModificationListener<K, V> {
        public abstract void onEntryRemoved(@NonNull Node<K, V> node);
    }

    /**
     * Tracks the last returned node in nextEntry, starting before the first node.
     */
    public final class ListeningIterator extends ModificationListener<K, V> implements Iterator {
        public boolean beforeFirst = true;
        public Node<K, V> nextEntry;

        @Override
        public final void onEntryRemoved(@NonNull final Node<K, V> entry) {
            // If the last returned node is removed, the iterator steps back to its predecessor so
            // the next call reaches the removed node's successor; with no predecessor it returns
            // to before-first and resumes at the new head.
            if (entry == nextEntry) {
                nextEntry = nextEntry.prev;
                beforeFirst = nextEntry == null;
            }
        }

        @Override
        public final boolean hasNext() {
            if (beforeFirst) {
                return LinkedEntryMap.this.head != null;
            } else if (nextEntry != null && nextEntry.next != null) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public final Object next() {
            if (beforeFirst) {
                beforeFirst = false;
                nextEntry = LinkedEntryMap.this.head;
            } else {
                // Past the end this returns null instead of throwing.
                nextEntry = nextEntry != null ? nextEntry.next : null;
            }
            return nextEntry;
        }
    }

    /**
     * cursor is the node next() will return and end is the last node to visit; subclasses choose
     * the direction through advance and retreat.
     */
    public abstract static class BoundedIterator<K, V> extends ModificationListener<K, V> implements Iterator {
        public Node<K, V> cursor;
        public Node<K, V> end;

        public BoundedIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            end = expectedEnd;
            cursor = start;
        }

        public abstract Node<K, V> advance(Node<K, V> node);

        @Override
        public final void onEntryRemoved(@NonNull Node<K, V> entry) {
            // Removing the only node left to visit ends the iteration. Example: with A, B, C
            // ascending, cursor B and end C, removing C moves end back to B, so next() returns B
            // and then stops.
            if (end == entry && entry == cursor) {
                cursor = null;
                end = null;
            }
            if (end == entry) {
                end = retreat(end);
            }
            // A removed cursor moves on to the following node unless it was the end, in which case
            // iteration ends.
            if (cursor == entry) {
                cursor = cursor == end || end == null ? null : advance(cursor);
            }
        }

        @Override
        public final boolean hasNext() {
            return cursor != null;
        }

        @Override
        public final Object next() {
            Node current = cursor;
            // The node at end is returned, and the cursor then becomes null so hasNext reports
            // false.
            cursor = cursor == end || end == null ? null : advance(cursor);
            return current;
        }

        public abstract Node<K, V> retreat(Node<K, V> node);
    }

    /**
     * Walks from start toward the list's tail, stepping back toward head when its end is removed.
     */
    public static final class AscendingIterator<K, V> extends BoundedIterator<K, V> {
        public AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public final Node<K, V> advance(Node<K, V> node) {
            return node.next;
        }

        @Override
        public final Node<K, V> retreat(Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * Walks from start toward head and retreats toward tail.
     */
    public static final class DescendingIterator<K, V> extends BoundedIterator<K, V> {
        public DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        public final Node<K, V> advance(Node<K, V> node) {
            return node.prev;
        }

        @Override
        public final Node<K, V> retreat(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * Key and value are final and setValue throws, so an entry is replaced only by remove followed
     * by put.
     */
    public static final class Node<K, V> implements Map.Entry<K, V> {
        @NonNull
        public final K key;
        @NonNull
        public final V value;
        public Node<K, V> next;
        public Node<K, V> prev;

        public Node(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node<?, ?> myEntry = (Node<?, ?>) obj;
            if (!key.equals(myEntry.key) || !value.equals(myEntry.value)) {
                return false;
            }
            return true;
        }

        @Override
        @NonNull
        public final K getKey() {
            return this.key;
        }

        @Override
        @NonNull
        public final V getValue() {
            return this.value;
        }

        @Override
        public final int hashCode() {
            // Combines key and value hashes by XOR; for Integer key 3 and value 5 the hash is 3^5
            // = 6, and a key equal to its value hashes to 0.
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public final V setValue(V v) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return this.key + "=" + this.value;
        }
    }
}
