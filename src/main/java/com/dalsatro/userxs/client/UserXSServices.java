package com.dalsatro.userxs.client;

import com.dalsatro.userxs.client.service.UserXSAuthenticationService;
import com.dalsatro.userxs.client.service.UserXSAuthorizationManagementService;
import com.dalsatro.userxs.client.service.UserXSDirectoryService;
import com.dalsatro.userxs.client.service.UserXSDynamicAuthorizationService;
import com.dalsatro.userxs.client.service.UserXSServicesFacade;
import com.dalsatro.userxs.client.service.UserXSSessionService;
import com.dalsatro.userxs.client.service.UserXSStaticAuthorizationService;

/**
 * Hold reference via which it is possible to query UserXS services for the currently opened application session.
 *
 * @see UserXSClientModule
 */
public interface UserXSServices {

    /**
     * Start an application session
     */
    UserXSApplicationSession createApplicationSession();

    /**
     * Session directory service
     */
    UserXSDirectoryService getDirectoryService();

    /**
     * Dynamic authorization service
     */
    UserXSDynamicAuthorizationService getDynamicAuthorizationService();

    /**
     * Static authorization service
     */
    UserXSStaticAuthorizationService getStaticAuthorizationService();

    /**
     * Session service
     */
    UserXSSessionService getSessionService();

    /**
     * Authorization management service
     */
    UserXSAuthorizationManagementService getAuthorizationManagementService();

    /**
     * Session authentication service
     */
    UserXSAuthenticationService getAuthenticationService();

    /**
     * Record UserXS configuration issue.
     * @param cause the original {@link Throwable} to be logged.
     * @param operation the operation that met the configuration issue.
     *
     * @see UserXSConfigurationException
     */
    void trackConfigurationError(Throwable cause, String operation);

    /**
     * Get a set of UserXS services in the form of one facade.
     */
    UserXSServicesFacade getServicesFacade();

    /**
     * Add HTTP header with given name and value.
     *
     *  @param name Name of header.
     *  @param value Value of header.
     */
    void setHttpHeader(String name, String value);

    /**
     * Remove HTTP header with specified name.
     *
     * @param name Name of header.
     */
    void clearHttpHeader(String name);
}
