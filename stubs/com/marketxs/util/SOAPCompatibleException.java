// Stand-in for the UserXS client library: the checked exception at the root of every UserXS failure.
package com.marketxs.util;

public class SOAPCompatibleException extends Exception {
    private static final long serialVersionUID = 1L;

    public SOAPCompatibleException(String message) {
        super(message);
    }
}
