// Stand-in for the UserXS client library: the client of the directory service.
package com.marketxs.userxs.client.service;

import com.marketxs.userxs.client.ClientLib;
import com.marketxs.userxs.directory.api.DirectoryService;

public interface DirectoryServiceClient extends DirectoryService {
    static DirectoryServiceClient getInstance() {
        return ClientLib.client(DirectoryServiceClient.class);
    }
}
