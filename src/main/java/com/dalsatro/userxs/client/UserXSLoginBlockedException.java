package com.dalsatro.userxs.client;

/**
 * Thrown when UserXS allows only single login and an Application attempts
 * to establish additional session (open session).
 */
public class UserXSLoginBlockedException extends UserXSException {

    /**
     * Signals that a second session was refused because only a single login is allowed.
     */
    private static final long serialVersionUID = 1L;

    public UserXSLoginBlockedException(String incidentClass, Throwable cause) {
        super(incidentClass, cause);
    }

}
