// Stand-in for the UserXS client library: the credentials do not match.
package com.marketxs.userxs.common.api.naming;

public class AuthenticationException extends NamingSecurityException {
    private static final long serialVersionUID = 1L;

    public AuthenticationException(String message) {
        super(message);
    }
}
