// Stand-in for the n6platform host: argument checks.
package com.dalsatro.n6platform.util.basic;

public final class AssertionUtils {
    private AssertionUtils() {
    }

    public static <T> T notNull(T value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
        return value;
    }
}
