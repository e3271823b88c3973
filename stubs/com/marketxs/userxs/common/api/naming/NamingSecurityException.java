// Stand-in for the UserXS client library: a name was refused for security reasons.
package com.marketxs.userxs.common.api.naming;

public class NamingSecurityException extends NamingException {
    private static final long serialVersionUID = 1L;

    public NamingSecurityException(String message) {
        super(message);
    }
}
