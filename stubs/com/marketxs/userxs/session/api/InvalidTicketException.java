// Stand-in for the UserXS client library: the ticket is not (or no longer) valid.
package com.marketxs.userxs.session.api;

public class InvalidTicketException extends SessionException {
    private static final long serialVersionUID = 1L;

    public InvalidTicketException(String message) {
        super(message);
    }
}
