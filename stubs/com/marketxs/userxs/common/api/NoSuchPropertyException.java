// Stand-in for the UserXS client library: a property does not exist.
package com.marketxs.userxs.common.api;

public class NoSuchPropertyException extends com.marketxs.util.SOAPCompatibleException {
    private static final long serialVersionUID = 1L;

    public NoSuchPropertyException(String message) {
        super(message);
    }
}
