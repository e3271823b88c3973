// Stand-in for the n6platform host: data that the web console shows as a structure.
package com.dalsatro.n6platform.server.core.types;

import java.util.Map;

public interface StructuredInfo {
    Map<String, Object> jsonObjectAsMap();
}
