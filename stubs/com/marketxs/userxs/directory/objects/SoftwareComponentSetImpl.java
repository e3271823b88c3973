// Stand-in for the UserXS client library: a software component set of PCPs.
package com.marketxs.userxs.directory.objects;

import com.marketxs.userxs.common.objects.interfaces.PropertyCartesianProduct;
import com.marketxs.userxs.directory.objects.interfaces.SoftwareComponentSet;

public class SoftwareComponentSetImpl extends AuthorizableEntitySetImpl implements SoftwareComponentSet {
    public SoftwareComponentSetImpl(String name, PropertyCartesianProduct... pcps) {
        super(name, pcps);
    }
}
