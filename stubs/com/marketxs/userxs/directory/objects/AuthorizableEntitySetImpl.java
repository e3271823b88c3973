// Stand-in for the UserXS client library: the common part of content and software component sets: their PCPs.
package com.marketxs.userxs.directory.objects;

import com.marketxs.userxs.common.objects.interfaces.PropertyCartesianProduct;
import com.marketxs.userxs.directory.objects.interfaces.AuthorizableEntitySet;

public abstract class AuthorizableEntitySetImpl extends DirectoryEntityImpl implements AuthorizableEntitySet {
    private final PropertyCartesianProduct[] pcps;

    protected AuthorizableEntitySetImpl(String name, PropertyCartesianProduct[] pcps) {
        super(name, null);
        this.pcps = pcps;
    }

    @Override
    public PropertyCartesianProduct[] getPropertyCartesianProducts() {
        return pcps;
    }
}
