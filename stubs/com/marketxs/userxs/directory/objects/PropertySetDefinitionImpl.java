// Stand-in for the UserXS client library: a property set definition with its property definitions.
package com.marketxs.userxs.directory.objects;

import com.marketxs.userxs.common.objects.interfaces.PropertyDefinition;
import com.marketxs.userxs.directory.objects.interfaces.PropertySetDefinition;

public class PropertySetDefinitionImpl extends DirectoryEntityImpl implements PropertySetDefinition {
    private final PropertyDefinition[] propertyDefinitions;

    public PropertySetDefinitionImpl(String name, PropertyDefinition... propertyDefinitions) {
        super(name, null);
        this.propertyDefinitions = propertyDefinitions;
    }

    @Override
    public PropertyDefinition[] getPropertyDefinitions() {
        return propertyDefinitions;
    }
}
