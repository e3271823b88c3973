// Stand-in for the UserXS client library: a range of values; a null bound is an open end.
package com.marketxs.userxs.common.objects.interfaces;

public interface ValueRange<T extends Comparable<T>> {
    boolean isIncludeMin();

    T getMin();

    T getMax();

    boolean isIncludeMax();
}
