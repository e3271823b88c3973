// Stand-in for the UserXS client library: a property has no definition.
package com.marketxs.userxs.common.api;

public class UndefinedPropertyException extends com.marketxs.util.SOAPCompatibleException {
    private static final long serialVersionUID = 1L;

    public UndefinedPropertyException(String message) {
        super(message);
    }
}
