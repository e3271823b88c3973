// Stand-in for the UserXS client library: a property with its value set.
package com.marketxs.userxs.common.objects;

import com.marketxs.userxs.common.objects.interfaces.AbstractValueSet;
import com.marketxs.userxs.common.objects.interfaces.Property;

public class PropertyImpl implements Property {
    private final String propertyName;
    private final String propertyNamespace;
    private final AbstractValueSet valueSet;

    public PropertyImpl(String propertyName, String propertyNamespace, AbstractValueSet valueSet) {
        this.propertyName = propertyName;
        this.propertyNamespace = propertyNamespace;
        this.valueSet = valueSet;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String getPropertyNamespace() {
        return propertyNamespace;
    }

    @Override
    public AbstractValueSet getValueSet() {
        return valueSet;
    }
}
