package com.dalsatro.userxs.client;

import com.dalsatro.n6platform.server.core.exceptions.BaseN6Exception;

/**
 * Base UserXS exception
 * Extends the {@link com.dalsatro.n6platform.server.core.exceptions.BaseN6Exception}.
 */
public class UserXSException extends BaseN6Exception {

    /**
     * All UserXS exceptions carry an incident class and the underlying cause.
     */
    private static final long serialVersionUID = -5403723048332267541L;

    /**
     * Constructs UserXS exception
     * @param incidentClass Incident class
     * @param cause The throwable containing the fault
     */
    public UserXSException(String incidentClass, Throwable cause) {
        // BaseN6Exception keeps the incident class together with the wrapped cause.
        super(incidentClass, cause);
    }

}
