// Stand-in for the UserXS client library: a text resource is missing.
package com.marketxs.util;

public class StringNotFoundException extends SOAPCompatibleException {
    private static final long serialVersionUID = 1L;

    public StringNotFoundException(String message) {
        super(message);
    }
}
