// Stand-in for the UserXS client library: no UserXS serves at the configured address.
package com.marketxs.userxs.common.api.naming;

public class ServiceUnavailableException extends NamingException {
    private static final long serialVersionUID = 1L;

    public ServiceUnavailableException(String message) {
        super(message);
    }
}
