/*
 * Keeps a per-key count in a plain HashMap with no synchronization, offering the same methods as
 * ConcurrentCountMap but with Integer values. Decrement and subtraction remove a key once its
 * count falls to zero, and get and getCount return 0 for an absent key.
 */
package com.solveto.echocore;

import java.util.HashMap;
import java.util.Map;

public class CountMap<K> extends HashMap<K, Integer> {

    public CountMap() {
        super();
    }

    public CountMap(Map<K, Integer> sourceMap) {
        if (sourceMap != null) {
            for (Map.Entry<K, Integer> entry : sourceMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue() > 0) {
                    this.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public void increment(K key) {
        Integer count = getOrDefault(key, 0);
        put(key, count + 1);
    }

    /**
     * A count of 1 or less is removed instead of being stored, and an absent key is left as it is.
     */
    public void decrement(K key) {
        Integer count = get(key);
        if (count != null) {
            if (count <= 1) {
                remove(key);
            } else {
                put(key, count - 1);
            }
        }
    }

    public int add(K key, int amount) {
        if (amount < 0) {
            throw new IllegalArgumentException("Amount to add cannot be negative");
        }
        Integer count = getOrDefault(key, 0);
        int newCount = count + amount;
        put(key, newCount);
        return newCount;
    }

    public int sub(K key, int amount) {
        if (amount < 0) {
            throw new IllegalArgumentException("Amount to subtract cannot be negative");
        }
        Integer count = getOrDefault(key, 0);
        // Clamped at zero: 5 minus 8 gives 0, which removes the key and returns 0, while 5 minus 3
        // stores and returns 2.
        int newCount = Math.max(0, count - amount);
        if (newCount == 0) {
            remove(key);
        } else {
            put(key, newCount);
        }
        return newCount;
    }

    public int getCount(K key) {
        Integer count = super.get(key);
        return count != null ? count : 0;
    }

    @Override
    public Integer get(Object key) {
        // Returns 0 instead of null for an absent key, so a caller cannot tell a missing key from
        // a zero count.
        Integer ret = super.get(key);
        return ret == null ? 0 : ret;
    }

    @Override
    public void clear() {
        super.clear();
    }

    /**
     * Each key is cast to Integer, so every key must be an Integer or a ClassCastException is
     * thrown.
     */
    public HashMap<Integer, Integer> toHashMap() {
        HashMap<Integer, Integer> result = new HashMap<>();
        for (Map.Entry<K, Integer> entry : this.entrySet()) {
            result.put((Integer) entry.getKey(), entry.getValue());
        }
        return result;
    }

    // Static factory method to create a CountMap from a HashMap
    public static CountMap from(HashMap<Integer, Integer> sourceMap) {
        return new CountMap(sourceMap);
    }
}
