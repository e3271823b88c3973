// Stand-in for the UserXS client library: a rule granting property sets to the accounts it is granted to.
package com.marketxs.userxs.directory.objects;

import com.marketxs.userxs.common.objects.interfaces.PropertySet;
import com.marketxs.userxs.directory.objects.interfaces.PropertyRule;

public class PropertyRuleImpl extends DirectoryEntityImpl implements PropertyRule {
    private final PropertySet[] propertySets;

    public PropertyRuleImpl(String name, PropertySet... propertySets) {
        super(name, null);
        this.propertySets = propertySets;
    }

    @Override
    public PropertySet[] getPropertySets() {
        return propertySets;
    }
}
