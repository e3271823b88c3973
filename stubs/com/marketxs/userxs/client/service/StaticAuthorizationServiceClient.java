// Stand-in for the UserXS client library: the client of the static authorization service.
package com.marketxs.userxs.client.service;

import com.marketxs.userxs.client.ClientLib;
import com.marketxs.userxs.authorization.api.StaticAuthorizationService;

public interface StaticAuthorizationServiceClient extends StaticAuthorizationService {
    static StaticAuthorizationServiceClient getInstance() {
        return ClientLib.client(StaticAuthorizationServiceClient.class);
    }
}
