// Stand-in for the UserXS client library: an object could not be created.
package com.marketxs.util;

public class InstanceCreateException extends SOAPCompatibleException {
    private static final long serialVersionUID = 1L;

    public InstanceCreateException(String message) {
        super(message);
    }
}
