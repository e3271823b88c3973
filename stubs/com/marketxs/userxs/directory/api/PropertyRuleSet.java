// Stand-in for the UserXS client library: a property set with the rule that grants it.
package com.marketxs.userxs.directory.api;

import com.marketxs.userxs.common.objects.interfaces.PropertySet;
import com.marketxs.userxs.directory.objects.interfaces.PropertyRule;

public class PropertyRuleSet {
    private final PropertyRule rule;
    private final PropertySet set;

    public PropertyRuleSet(PropertyRule rule, PropertySet set) {
        this.rule = rule;
        this.set = set;
    }

    public PropertyRule getRule() {
        return rule;
    }

    public PropertySet getSet() {
        return set;
    }
}
