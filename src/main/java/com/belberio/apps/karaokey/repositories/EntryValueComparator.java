package com.belberio.apps.karaokey.repositories;

import java.util.Comparator;
import java.util.Map;

/**
 * Comparator that orders map entries by descending value.
 * Intended to work on karaoke map : key is the KaraokeRow and value is the KaraokeRow score
 */
final class EntryValueComparator<K, V extends Comparable<? super V>> implements Comparator<Map.Entry<K, V>> {

    @Override
    public int compare(Map.Entry<K, V> lhs, Map.Entry<K, V> rhs) {
        return compareEntries(lhs, rhs);
    }

    public int compareEntries(Map.Entry<K, V> lhs, Map.Entry<K, V> rhs) {
        // Negated so larger values sort first; for example, scores 5 and 2 put 5 ahead.
        return -(lhs.getValue().compareTo(rhs.getValue()));
    }
}
