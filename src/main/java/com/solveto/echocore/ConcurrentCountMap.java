/*
 * Keeps a thread-safe count per key on top of ConcurrentHashMap, with AtomicInteger values changed
 * inside compute or computeIfPresent so each update to a key runs under that key's lock.
 * Subtraction and decrement drop a key once its count reaches zero, and getCount and get report an
 * absent key as zero instead of null.
 */
package com.solveto.echocore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ConcurrentCountMap<K> extends ConcurrentHashMap<K, AtomicInteger> {

    public ConcurrentCountMap() {
        super();
    }

    /**
     * Copies only entries whose value is non-null and above zero, so a null source gives an empty
     * map; for example {a=3, b=0} keeps just a=3.
     */
    public ConcurrentCountMap(Map<K, Integer> sourceMap) {
        if (sourceMap != null) {
            for (Map.Entry<K, Integer> entry : sourceMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue() > 0) {
                    this.put(entry.getKey(), new AtomicInteger(entry.getValue()));
                }
            }
        }
    }

    public void increment(K key) {
        add(key, 1);
    }

    public void decrement(K key) {
        // Returning null from computeIfPresent removes the key, so a count of 1 is removed instead
        // of being left at 0; an absent key is left untouched.
        computeIfPresent(key, (k, count) -> {
            if (count.decrementAndGet() == 0) {
                return null;
            }
            return count;
        });
    }

    public int add(K key, int amount) {
        if (amount < 0) {
            throw new IllegalArgumentException("Amount to add cannot be negative");
        }
        // Counted inside compute, which holds the key, so a subtraction to zero can't drop it meanwhile.
        return compute(key, (k, count) -> {
            count = count == null ? new AtomicInteger(0) : count;
            count.addAndGet(amount);
            return count;
        }).get();
    }

    public int sub(K key, int amount) {
        if (amount < 0) {
            throw new IllegalArgumentException("Amount to subtract cannot be negative");
        }
        // Counted inside computeIfPresent, so a racing addition is never lost; an absent key
        // stays absent and gives 0. Example: count 5 minus 3 stores 2; minus 8 removes the key.
        AtomicInteger counter = computeIfPresent(key, (k, count) -> {
            count.set(Math.max(0, count.get() - amount));
            return count.get() == 0 ? null : count;
        });
        return counter == null ? 0 : counter.get();
    }

    public int getCount(K key) {
        AtomicInteger count = super.get(key);
        return count != null ? count.get() : 0;
    }


    @Override
    public AtomicInteger get(Object key) {
        AtomicInteger ret = super.get(key);
        return ret == null ? new AtomicInteger(0) : ret;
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
        for (Map.Entry<K, AtomicInteger> entry : this.entrySet()) {
            result.put((Integer) entry.getKey(), entry.getValue().get());
        }
        return result;
    }

    // Static factory method to create a ConcurrentCountMap from a HashMap
    public static ConcurrentCountMap from(HashMap<Integer, Integer> sourceMap) {
        return new ConcurrentCountMap(sourceMap);
    }
}
