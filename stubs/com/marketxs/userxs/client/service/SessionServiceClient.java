// Stand-in for the UserXS client library: the client of the session service; its HTTP headers go with every later request.
package com.marketxs.userxs.client.service;

import com.marketxs.userxs.client.ClientLib;
import com.marketxs.userxs.session.api.SessionService;

public interface SessionServiceClient extends SessionService {
    static SessionServiceClient getInstance() {
        return ClientLib.client(SessionServiceClient.class);
    }

    void setHttpHeader(String name, String value);

    void clearHttpHeader(String name);
}
