// Stand-in for the UserXS client library: a directory name or account is unknown or cannot be used.
package com.marketxs.userxs.common.api.naming;

public class NamingException extends com.marketxs.util.SOAPCompatibleException {
    private static final long serialVersionUID = 1L;

    public NamingException(String message) {
        super(message);
    }
}
