/*
 * Holds five login-related strings and exposes them as a map for structured output, keyed by each
 * component's name.
 */
package com.dalsatro.userxs.client;

import com.dalsatro.n6platform.server.core.types.StructuredInfo;

import java.util.Map;

public record AuthenticateAndUMS(String username, String password, String softwareComponentId, String umsUid, String appCode)
    implements StructuredInfo {

    @Override
    public Map<String, Object> jsonObjectAsMap() {
        // Map.of throws NullPointerException if any component is null.
        return Map.of(
            "username", username,
            "password", password,
            "softwareComponentId", softwareComponentId,
            "umsUid", umsUid,
            "appCode", appCode
        );
    }
}
