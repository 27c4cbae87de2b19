package com.brirefen.mengyin.chartlet;

import java.util.Comparator;
import java.util.Random;

/**
 * Gives a random order. Each comparison returns -1, 0 or 1 at random and ignores both arguments.
 */
class RandomOrderComparator implements Comparator {
    final LabelPopup owner;
    private final int[] values;
    private final Random random;

    RandomOrderComparator(LabelPopup owner) {
        this.owner = owner;
        values = new int[]{-1, 0, 1};
        random = new Random();
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return values[random.nextInt(values.length)];
    }
}
