// Stand-in for the UserXS client library: the definition of one property of a property set definition.
package com.marketxs.userxs.common.objects.interfaces;

public interface PropertyDefinition {
    String getPropertyName();

    /** Whether the property holds one value rather than a list. */
    boolean isSingleton();
}
