// Stand-in for the UserXS client library: the values a property may take; a complement means every value but these.
package com.marketxs.userxs.common.objects.interfaces;

public interface AbstractValueSet {
    boolean isComplement();
}
