/*
 * Hands out random integers from an inclusive range, never repeating one until every value has
 * been returned once, then refills the pool for a new round.
 */
package com.garritro.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.stream.IntStream;

public class RandomUniqueNumberRepository {
    private final Random _random = new Random(new Date().getTime());
    private final ArrayList<Integer> _list = new ArrayList<>();

    private final int _inclusiveMin;
    private final int _inclusiveMax;

    public RandomUniqueNumberRepository(int inclusiveMin, int inclusiveMax) {
        _inclusiveMin = inclusiveMin;
        _inclusiveMax = inclusiveMax;

        init();
    }

    private void init() {
        IntStream.range(_inclusiveMin, _inclusiveMax + 1).boxed().forEach(integer -> {
            _list.add(integer);
        });
    }

    /**
     * For example, with range 1 to 3 the first three calls return 1, 2 and 3 in some order. If min
     * exceeds max the pool stays empty and nextInt(0) throws IllegalArgumentException.
     */
    public int get() {
        if (_list.isEmpty()) {
            init();
        }

        return _list.remove(_random.nextInt(_list.size()));
    }
}
