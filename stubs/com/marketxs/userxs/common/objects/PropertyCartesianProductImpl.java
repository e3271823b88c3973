// Stand-in for the UserXS client library: a property set (PCP) under a named definition.
package com.marketxs.userxs.common.objects;

import com.marketxs.userxs.common.objects.interfaces.Property;
import com.marketxs.userxs.common.objects.interfaces.PropertyCartesianProduct;
import com.marketxs.userxs.directory.objects.DirectoryEntityReferenceImpl;
import com.marketxs.userxs.directory.objects.interfaces.DirectoryEntityReference;

public class PropertyCartesianProductImpl implements PropertyCartesianProduct {
    private final DirectoryEntityReference definition;
    private final Property[] properties;

    public PropertyCartesianProductImpl(String definitionName, Property... properties) {
        this.definition = new DirectoryEntityReferenceImpl(definitionName);
        this.properties = properties;
    }

    @Override
    public DirectoryEntityReference getDefinition() {
        return definition;
    }

    @Override
    public Property[] getProperties() {
        return properties;
    }
}
