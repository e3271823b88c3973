// Stand-in for the UserXS client library: a content set of PCPs.
package com.marketxs.userxs.directory.objects;

import com.marketxs.userxs.common.objects.interfaces.PropertyCartesianProduct;
import com.marketxs.userxs.directory.objects.interfaces.ContentSet;

public class ContentSetImpl extends AuthorizableEntitySetImpl implements ContentSet {
    public ContentSetImpl(String name, PropertyCartesianProduct... pcps) {
        super(name, pcps);
    }
}
