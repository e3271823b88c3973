/*
 * Adds no state or behaviour: the incident class and cause go unchanged to the UserXSException
 * constructor.
 */
package com.dalsatro.userxs.client;

/**
 * Represents a security-related UserXS exception.
 */
public class UserXSAuthenticationException extends UserXSException {

    private static final long serialVersionUID = 1L;

    public UserXSAuthenticationException(String incidentClass, Throwable cause) {
        super(incidentClass, cause);
    }

}
