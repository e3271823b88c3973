package com.dalsatro.userxs.client;

/**
 * Thrown when account is unknown to UserXS
 *
 */
public class UserXSNamingException extends UserXSException {

    private static final long serialVersionUID = 1L;

    /**
     * Signals a UserXS naming failure, such as an unknown account.
     */
    public UserXSNamingException(String incidentClass, Throwable cause) {
        super(incidentClass, cause);
    }

}
