package com.dalsatro.userxs.client.internal.service;

import java.util.Map;

/**
 * Service to serialize an object with underlying properties to a map.
 *
 */
public interface UserXsResultSerializer<T> {
    /**
     * Returns a map version of the object.
     */
    Map<String, Object> serialize(T obj);
}
