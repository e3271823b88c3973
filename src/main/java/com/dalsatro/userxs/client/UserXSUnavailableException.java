/*
 * UserXSException subtype whose raiseIncident override returns false, so any code consulting that
 * flag raises no incident for it.
 */
package com.dalsatro.userxs.client;

/**
 * Exception that does not raise an incident.
 */
public class UserXSUnavailableException extends UserXSException {

    private static final long serialVersionUID = 1L;

    public UserXSUnavailableException(String incidentClass, Throwable cause) {
        super(incidentClass, cause);
    }

    @Override
    public boolean raiseIncident() {
        return false;
    }
}
