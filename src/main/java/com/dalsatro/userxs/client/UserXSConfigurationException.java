/*
 * Marks a UserXS configuration failure; the incident class and cause go unchanged to
 * UserXSException.
 */
package com.dalsatro.userxs.client;

public class UserXSConfigurationException extends UserXSException {

    private static final long serialVersionUID = 1L;

    public UserXSConfigurationException(String incidentClass, Throwable cause) {
        super(incidentClass, cause);
    }

}
