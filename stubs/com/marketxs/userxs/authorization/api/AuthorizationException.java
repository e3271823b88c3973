// Stand-in for the UserXS client library: an authorization call failed.
package com.marketxs.userxs.authorization.api;

public class AuthorizationException extends com.marketxs.util.SOAPCompatibleException {
    private static final long serialVersionUID = 1L;

    public AuthorizationException(String message) {
        super(message);
    }
}
