// Stand-in for the UserXS client library: a licence that an account holds.
package com.marketxs.userxs.directory.api;

import com.marketxs.userxs.directory.objects.interfaces.ConcurrentLicense;

public class LinkedLicense extends LinkedDirectoryEntity {
    public LinkedLicense(ConcurrentLicense entity) {
        super(entity);
    }
}
