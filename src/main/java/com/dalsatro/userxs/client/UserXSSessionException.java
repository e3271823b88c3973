/*
 * UserXSException subtype whose constructor passes the incident class and cause straight to its
 * parent.
 */
package com.dalsatro.userxs.client;

public class UserXSSessionException extends UserXSException {

    private static final long serialVersionUID = 1L;

    public UserXSSessionException(String incidentClass, Throwable cause) {
        super(incidentClass, cause);
    }

}
