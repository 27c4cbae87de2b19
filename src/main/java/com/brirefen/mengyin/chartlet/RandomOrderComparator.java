package com.brirefen.mengyin.chartlet;

import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Gives a random order. Each item draws one random key the first time it is compared, and items
 * compare by their keys, so the comparisons of one sort agree with each other.
 */
class RandomOrderComparator implements Comparator {
    final LabelPopup owner;
    private final Map<Object, Integer> keys;
    private final Random random;

    RandomOrderComparator(LabelPopup owner) {
        this.owner = owner;
        keys = new IdentityHashMap<Object, Integer>();
        random = new Random();
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return Integer.compare(key(obj1), key(obj2));
    }

    private int key(Object obj) {
        Integer key = keys.get(obj);
        if (key == null) {
            key = random.nextInt();
            keys.put(obj, key);
        }
        return key;
    }
}
