/*
 * Builds maps and sets from fixed arguments or arrays and returns read-only results. Zero or one
 * entries use Collections' empty and singleton forms. Larger inputs go through newMap or newSet,
 * which pick an array-backed collection up to a size threshold and a hash collection above it, and
 * the result is then wrapped unmodifiable. Duplicate keys or elements collapse as in any Map or
 * Set.
 */
package com.google.android.gms.common.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CollectionUtils {

    /**
     * Returns a mutable, pre-sized map filled pair by pair; the public caller wraps it
     * unmodifiable.
     */
    private static <K, V> Map<K, V> newMap(int size, boolean isCompact, K[] keys, V[] values) {
        Map<K, V> map = newMap(size, isCompact);
        putAll(map, keys, values);
        return map;
    }

    /**
     * A repeated key keeps the later value, so mapOf(a, 1, a, 2, b, 3) maps a to 2 and has size 2.
     */
    public static <K, V> Map<K, V> mapOf(K key1, V value1, K key2, V value2, K key3, V value3) {
        Map<K, V> map = newMap(3, false);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        return Collections.unmodifiableMap(map);
    }
    /**
     * Lengths are checked first, so mismatched arrays throw IllegalArgumentException before any
     * entry is read. For example, 2 keys and 3 values give "... 2 != 3". A null array throws
     * NullPointerException at the length read.
     */
    public static <K, V> Map<K, V> mapOfKeyValueArrays(K[] keys, V[] values) {
        checkSameLength(keys, values);
        Map<K, V> map;
        switch (keys.length) {
            case 0:
                map = mapOf();
                break;
            case 1:
                map = mapOf(keys[0], values[0]);
                break;
            default:
                // With isCompact false the threshold is 256: 10 keys give ArrayMap(10), while 300
                // keys give HashMap(300, 1.0f).
                map = Collections.unmodifiableMap(newMap(keys.length, false, keys, values));
                break;
        }
        return map;
    }
    @Deprecated
    public static <T> Set<T> setOf() {
        return Collections.emptySet();
    }
    // Small sets use the array-backed implementation, larger ones a HashSet.
    private static <T> Set<T> newSet(int size, boolean isCompact) {
        // isCompact true would mean a threshold of 128 and a load factor of 0.75; every caller in
        // this class passes false.
        float loadFactor = isCompact ? 0.75f : 1.0f;
        return size <= (isCompact ? 128 : 256) ? new android.support.v4.util.ArraySet<T>(size) : new HashSet<T>(size, loadFactor);
    }

    private static <T> Set<T> newSet(int size, boolean isCompact, T[] elements) {
        Set<T> set = newSet(size, isCompact);
        Collections.addAll(set, elements);
        return set;
    }

    /**
     * Collections.singleton is immutable, so every setOf overload returns a read-only set.
     */
    @Deprecated
    public static <T> Set<T> setOf(T singleElement) {
        return Collections.singleton(singleElement);
    }
    @Deprecated
    public static <T> Set<T> setOf(T element1, T element2) {
        // Equal elements collapse, so setOf(x, x) has size 1.
        Set<T> set = newSet(2, false);
        set.add(element1);
        set.add(element2);
        return Collections.unmodifiableSet(set);
    }
    @Deprecated
    public static <T> Set<T> setOf(T element1, T element2, T element3) {
        Set<T> set = newSet(3, false);
        set.add(element1);
        set.add(element2);
        set.add(element3);
        return Collections.unmodifiableSet(set);
    }
    @Deprecated
    public static <T> Set<T> setOf(T element1, T element2, T element3, T element4) {
        Set<T> set = newSet(4, false);
        set.add(element1);
        set.add(element2);
        set.add(element3);
        set.add(element4);
        return Collections.unmodifiableSet(set);
    }
    @Deprecated
    public static <T> Set<T> setOf(T ... elements) {
        Set<T> set;
        switch (elements.length) {
            case 0:
                set = setOf();
                break;
            case 1:
                set = setOf(elements[0]);
                break;
            case 2:
                set = setOf(elements[0], elements[1]);
                break;
            case 3:
                set = setOf(elements[0], elements[1], elements[2]);
                break;
            case 4:
                set = setOf(elements[0], elements[1], elements[2], elements[3]);
                break;
            default:
                set = Collections.unmodifiableSet(newSet(elements.length, false, elements));
                break;
        }
        return set;
    }
    private static <K, V> void checkSameLength(K[] keys, V[] values) {
        int keyLen = keys.length;
        int valLen = values.length;
        if (keyLen != valLen) {

            // 66 is only the builder's initial capacity; a longer message grows it.
            String message = new StringBuilder(66).append("Key and values array lengths not equal: ").append(keyLen).append(" != ").append(valLen).toString();

            throw new IllegalArgumentException(message);
        }
    }
    private static <K, V> void putAll(Map<K, V> dest, K[] keys, V[] values) {
        for (int i = 0; i < keys.length; i++) {
            dest.put(keys[i], values[i]);
        }
    }
    public static <K, V> Map<K, V> mapOf() {
        return Collections.emptyMap();
    }
    // Small maps use the array-backed implementation, larger ones a HashMap.
    private static <K, V> Map<K, V> newMap(int size, boolean isCompact) {
        float loadFactor = isCompact ? 0.75f : 1.0f;

        return size <= (isCompact ? 128 : 256) ? new android.support.v4.util.ArrayMap<K, V>(size) : new HashMap<K, V>(size, loadFactor);
    }

    /**
     * singletonMap is immutable and accepts a null key or value.
     */
    public static <K, V> Map<K, V> mapOf(K key, V value) {
        return Collections.singletonMap(key, value);
    }
}
