/*
 * Insertion-ordered map built from two structures that share the same entry objects: a list that
 * gives the order and a HashMap that gives lookup by key. Nothing is ever removed, so each entry
 * keeps its list position. That lets IteratorWithAdditions walk by index and still reach entries
 * appended during the walk.
 */
package app.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A map that keeps its entries in insertion order and can be iterated while entries are added.
 */
public class OrderedMap<K, V> {
    private final List<Map.Entry<K, V>> entries = new ArrayList<>();
    private final Map<K, Map.Entry<K, V>> index = new HashMap<>();

    public V get(K key) {
        Map.Entry<K, V> entry = index.get(key);
        return entry == null ? null : entry.getValue();
    }

    /**
     * Stores the value; a new key goes to the end, an existing key keeps its place.
     * Returns the previous value, or null.
     */
    public V put(K key, V value) {
        Map.Entry<K, V> entry = index.get(key);
        if (entry != null) {
            // Setting the value on the shared entry changes what the list holds too, and the entry
            // keeps its place.
            return entry.setValue(value);
        }
        entry = new AbstractMap.SimpleEntry<>(key, value);
        entries.add(entry);
        index.put(key, entry);
        return null;
    }

    /**
     * Iterates in insertion order; entries added during the iteration are visited too.
     */
    public IteratorWithAdditions iteratorWithAdditions() {
        return new IteratorWithAdditions();
    }

    /**
     * Walks the entries by position, so entries appended meanwhile are still reached.
     */
    public class IteratorWithAdditions implements Iterator<Map.Entry<K, V>> {
        /**
         * Index of the next entry to return. Example: with keys a and b, if put(c) runs after
         * next() returned a, the list grows to 3 and b, then c, are still returned.
         */
        private int next;

        @Override
        public boolean hasNext() {
            return next < entries.size();
        }

        @Override
        public Map.Entry<K, V> next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return entries.get(next++);
        }
    }
}
