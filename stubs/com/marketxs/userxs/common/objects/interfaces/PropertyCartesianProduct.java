// Stand-in for the UserXS client library: a property set that licenses every combination of its values (a PCP).
package com.marketxs.userxs.common.objects.interfaces;

public interface PropertyCartesianProduct extends PropertySet {
}
