// Stand-in for the UserXS client library: the client of the authorization management service.
package com.marketxs.userxs.client.service;

import com.marketxs.userxs.client.ClientLib;
import com.marketxs.userxs.authorization.api.AuthorizationManagementService;

public interface AuthorizationManagementServiceClient extends AuthorizationManagementService {
    static AuthorizationManagementServiceClient getInstance() {
        return ClientLib.client(AuthorizationManagementServiceClient.class);
    }
}
