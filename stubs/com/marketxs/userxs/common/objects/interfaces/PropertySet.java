// Stand-in for the UserXS client library: properties under one property set definition.
package com.marketxs.userxs.common.objects.interfaces;

import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntityReference;

public interface PropertySet {
    DirectoryEntityReference getDefinition();

    Property[] getProperties();
}
