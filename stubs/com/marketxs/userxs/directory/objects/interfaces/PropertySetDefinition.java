// Stand-in for the UserXS client library: the definition of a property set and its properties.
package com.marketxs.userxs.directory.objects.interfaces;

import com.marketxs.userxs.common.objects.interfaces.PropertyDefinition;

public interface PropertySetDefinition extends DirectoryEntity {
    PropertyDefinition[] getPropertyDefinitions();
}
