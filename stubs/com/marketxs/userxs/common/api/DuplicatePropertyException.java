// Stand-in for the UserXS client library: a property is defined twice.
package com.marketxs.userxs.common.api;

public class DuplicatePropertyException extends com.marketxs.util.SOAPCompatibleException {
    private static final long serialVersionUID = 1L;

    public DuplicatePropertyException(String message) {
        super(message);
    }
}
