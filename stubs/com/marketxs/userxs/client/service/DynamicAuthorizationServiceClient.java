// Stand-in for the UserXS client library: the client of the dynamic authorization service.
package com.marketxs.userxs.client.service;

import com.marketxs.userxs.client.ClientLib;
import com.marketxs.userxs.authorization.api.DynamicAuthorizationService;

public interface DynamicAuthorizationServiceClient extends DynamicAuthorizationService {
    static DynamicAuthorizationServiceClient getInstance() {
        return ClientLib.client(DynamicAuthorizationServiceClient.class);
    }
}
