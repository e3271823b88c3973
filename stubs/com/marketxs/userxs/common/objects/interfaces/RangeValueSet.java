// Stand-in for the UserXS client library: a value set made of ranges.
package com.marketxs.userxs.common.objects.interfaces;

public interface RangeValueSet extends AbstractValueSet {
    ValueRange<?>[] getRanges();
}
