// Stand-in for the UserXS client library: a value set listing its values.
package com.marketxs.userxs.common.objects.interfaces;

import java.io.Serializable;

public interface ValueSet extends AbstractValueSet {
    Serializable[] getValues();

    String getValueClassName();
}
