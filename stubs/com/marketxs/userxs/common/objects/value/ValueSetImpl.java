// Stand-in for the UserXS client library: a value set of listed values, all of one class.
package com.marketxs.userxs.common.objects.value;

import com.marketxs.userxs.common.objects.interfaces.ValueSet;

import java.io.Serializable;
import java.util.Arrays;

public class ValueSetImpl implements ValueSet {
    private final String valueClassName;
    private final boolean complement;
    private final Serializable[] values;

    public ValueSetImpl(Class<? extends Serializable> valueClass, boolean complement, Serializable... values) {
        this.valueClassName = valueClass.getName();
        this.complement = complement;
        this.values = values;
    }

    @Override
    public Serializable[] getValues() {
        return values;
    }

    @Override
    public String getValueClassName() {
        return valueClassName;
    }

    @Override
    public boolean isComplement() {
        return complement;
    }

    /** Whether the set holds the value: listed, or not listed in a complement. */
    public boolean contains(Serializable value) {
        return Arrays.asList(values).contains(value) != complement;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[" + (complement ? "-" : "+") + Arrays.toString(values) + "]";
    }
}
