/*
 * Base for comparators whose order can be reversed. Subclasses pass two int keys to sort, which
 * returns their difference when ascending and the negated difference when descending.
 */
package com.vellenor.teacher.base;

import java.util.Comparator;

public abstract class SortComparator<T> implements Comparator<T> {
    protected final boolean isAscend;

    public SortComparator(boolean isAscend){
        this.isAscend = isAscend;
    }
    protected int sort(int result1, int result2){
      return isAscend ? result1 - result2 : result2 - result1 ;
    }

    public boolean isAscend() {
        return isAscend;
    }
}
