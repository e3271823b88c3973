// Stand-in for the UserXS client library: a session call failed.
package com.marketxs.userxs.session.api;

public class SessionException extends com.marketxs.util.SOAPCompatibleException {
    private static final long serialVersionUID = 1L;

    public SessionException(String message) {
        super(message);
    }
}
