// Stand-in for the UserXS client library: more than one property set where one is allowed.
package com.marketxs.userxs.directory.api;

public class MultipleSetsFoundException extends com.marketxs.util.SOAPCompatibleException {
    private static final long serialVersionUID = 1L;

    public MultipleSetsFoundException(String message) {
        super(message);
    }
}
