// Stand-in for the UserXS client library: the definition of one property.
package com.marketxs.userxs.common.objects;

import com.marketxs.userxs.common.objects.interfaces.PropertyDefinition;

public class PropertyDefinitionImpl implements PropertyDefinition {
    private final String propertyName;
    private final boolean singleton;

    public PropertyDefinitionImpl(String propertyName, boolean singleton) {
        this.propertyName = propertyName;
        this.singleton = singleton;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public boolean isSingleton() {
        return singleton;
    }
}
