// Stand-in for the UserXS client library: an account or group that is a member of a group.
package com.marketxs.userxs.directory.api;

import com.marketxs.userxs.directory.objects.interfaces.AbstractAccount;

public class LinkedAbstractAccount extends LinkedDirectoryEntity {
    public LinkedAbstractAccount(AbstractAccount entity) {
        super(entity);
    }
}
