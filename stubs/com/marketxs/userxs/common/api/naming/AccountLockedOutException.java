// Stand-in for the UserXS client library: the account is locked out.
package com.marketxs.userxs.common.api.naming;

public class AccountLockedOutException extends AuthenticationException {
    private static final long serialVersionUID = 1L;

    public AccountLockedOutException(String message) {
        super(message);
    }
}
