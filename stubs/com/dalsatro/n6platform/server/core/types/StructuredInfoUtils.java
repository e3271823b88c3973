// Stand-in for the n6platform host: makes StructuredInfo from plain maps.
package com.dalsatro.n6platform.server.core.types;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StructuredInfoUtils {
    private StructuredInfoUtils() {
    }

    /** A copy of the map, null values kept. */
    public static StructuredInfo fromMap(Map<String, ?> map) {
        final Map<String, Object> copy = Collections.unmodifiableMap(new LinkedHashMap<>(map));
        return () -> copy;
    }
}
