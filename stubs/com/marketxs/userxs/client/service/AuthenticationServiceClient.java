// Stand-in for the UserXS client library: the client of the authentication service.
package com.marketxs.userxs.client.service;

import com.marketxs.userxs.client.ClientLib;
import com.marketxs.userxs.security.api.AuthenticateCredentialsParameters;
import com.marketxs.util.SOAPCompatibleException;

public interface AuthenticationServiceClient {
    static AuthenticationServiceClient getInstance() {
        return ClientLib.client(AuthenticationServiceClient.class);
    }

    /** Checks the credentials as opening a session would, opens none, and gives the account's unique id. */
    String authenticateCredentials2(AuthenticateCredentialsParameters parameters) throws SOAPCompatibleException;
}
