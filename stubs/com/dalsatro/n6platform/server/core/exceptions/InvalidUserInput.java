// Stand-in for the n6platform host: input from the web console that cannot be used.
package com.dalsatro.n6platform.server.core.exceptions;

public class InvalidUserInput extends BaseN6Exception {
    private static final long serialVersionUID = 1L;

    public InvalidUserInput(String message, String parameterName, Throwable cause) {
        super(message, cause);
    }

    @Override
    public boolean raiseIncident() {
        return false;
    }
}
