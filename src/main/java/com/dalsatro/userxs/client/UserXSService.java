package com.dalsatro.userxs.client;

/**
 * Root interface for all UserXS services
 * @param <T> The type of UserXS service
 */
public interface UserXSService<T> {

    /**
     * Returns the underlying UserXS service object this wrapper exposes.
     */
    T getService();

}
