// Stand-in for the n6platform host: the base of the host's unchecked exceptions; the message is the
// incident class.
package com.dalsatro.n6platform.server.core.exceptions;

public class BaseN6Exception extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public BaseN6Exception(String incidentClass, Throwable cause) {
        super(incidentClass, cause);
    }

    /** Whether the host opens an incident for this exception. */
    public boolean raiseIncident() {
        return true;
    }
}
