// Stand-in for the UserXS client library: a set of licensed PCPs.
package com.marketxs.userxs.directory.objects.interfaces;

import com.marketxs.userxs.common.objects.interfaces.PropertyCartesianProduct;

public interface AuthorizableEntitySet extends DirectoryEntity {
    PropertyCartesianProduct[] getPropertyCartesianProducts();
}
