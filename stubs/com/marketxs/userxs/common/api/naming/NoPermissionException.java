// Stand-in for the UserXS client library: the account has no permission, such as a software component licence.
package com.marketxs.userxs.common.api.naming;

public class NoPermissionException extends NamingSecurityException {
    private static final long serialVersionUID = 1L;

    public NoPermissionException(String message) {
        super(message);
    }
}
