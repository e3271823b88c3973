// Stand-in for the UserXS client library: text helpers.
package com.marketxs.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
