// Stand-in for the UserXS client library: a user or application account.
package com.marketxs.userxs.directory.objects.interfaces;

import com.marketxs.userxs.common.objects.interfaces.PropertySet;

public interface Account extends AbstractAccount {
    PropertySet[] getAttributes();
}
