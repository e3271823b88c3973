// Stand-in for the UserXS client library: a named property and its value set.
package com.marketxs.userxs.common.objects.interfaces;

public interface Property {
    String getPropertyName();

    String getPropertyNamespace();

    AbstractValueSet getValueSet();
}
