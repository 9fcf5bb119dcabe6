package com.cynefen.utils;

import java.util.ArrayList;

/**
 * A list that keeps its items in their natural order when added with insertSorted.
 */
public class SortedArrayList<T extends Comparable<? super T>> extends ArrayList<T> {

    public void insertSorted(T value) {
        int i = size();
        while (i > 0 && get(i - 1).compareTo(value) > 0) {
            i--;
        }
        add(i, value);
    }
}
