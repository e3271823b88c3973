// Stand-in for the UserXS client library: a rule granting property sets.
package com.marketxs.userxs.directory.objects.interfaces;

import com.marketxs.userxs.common.objects.interfaces.PropertySet;

public interface PropertyRule extends DirectoryEntity {
    PropertySet[] getPropertySets();
}
