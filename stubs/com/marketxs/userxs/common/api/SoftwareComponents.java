// Stand-in for the UserXS client library: reads software component ids out of a software component set.
package com.marketxs.userxs.common.api;

import com.marketxs.userxs.common.api.naming.NamingException;
import com.marketxs.userxs.common.objects.interfaces.AbstractValueSet;
import com.marketxs.userxs.common.objects.interfaces.Property;
import com.marketxs.userxs.common.objects.interfaces.PropertyCartesianProduct;
import com.marketxs.userxs.common.objects.interfaces.ValueSet;
import com.marketxs.userxs.directory.objects.interfaces.SoftwareComponentSet;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SoftwareComponents {
    public static final String SOFTWARE_COMPONENT_ID = "softwareComponentId";

    private SoftwareComponents() {
    }

    /**
     * The values of the set's softwareComponentId properties.
     *
     * @throws NamingException for a complemented value set, which cannot be listed
     */
    public static Collection<String> getSoftwareComponentIds(SoftwareComponentSet set) throws NamingException {
        final Set<String> ids = new LinkedHashSet<>();
        for (PropertyCartesianProduct pcp : set.getPropertyCartesianProducts()) {
            for (Property property : pcp.getProperties()) {
                final AbstractValueSet values = property.getValueSet();
                if (SOFTWARE_COMPONENT_ID.equals(property.getPropertyName()) && values instanceof ValueSet valueSet) {
                    if (valueSet.isComplement()) {
                        throw new NamingException("Software component ids of " + set.getName()
                                + " are a complement and cannot be listed");
                    }
                    for (Serializable id : valueSet.getValues()) {
                        ids.add(id.toString());
                    }
                }
            }
        }
        return ids;
    }
}
