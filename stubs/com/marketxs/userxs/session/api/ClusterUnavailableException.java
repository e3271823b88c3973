// Stand-in for the UserXS client library: the UserXS cluster cannot be reached.
package com.marketxs.userxs.session.api;

public class ClusterUnavailableException extends SessionException {
    private static final long serialVersionUID = 1L;

    public ClusterUnavailableException(String message) {
        super(message);
    }
}
