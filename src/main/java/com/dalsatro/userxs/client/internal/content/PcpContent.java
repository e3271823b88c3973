/*
 * Presents one property cartesian product as a viewer row. The row has a definition-name column
 * and a structured column that maps each property name to a readable form of its value set. The
 * wrapped product is fixed at construction, and both getters read it again on every call, so the
 * row shows the product's state at the moment it is read.
 */
package com.dalsatro.userxs.client.internal.content;

import com.marketxs.userxs.common.objects.interfaces.AbstractValueSet;
import com.marketxs.userxs.common.objects.interfaces.Property;
import com.marketxs.userxs.common.objects.interfaces.PropertyCartesianProduct;
import com.dalsatro.n6platform.server.core.content.Content;
import com.dalsatro.n6platform.server.core.content.Field;
import com.dalsatro.n6platform.server.core.content.Format;

import java.util.HashMap;
import java.util.Map;

@Content(contentType = "userxs-client.PcpViewer", members = {"definition", "properties"}, category = "Tools")
public class PcpContent {

    private final PropertyCartesianProduct propertyCartesianProduct;

    public PcpContent(PropertyCartesianProduct propertyCartesianProduct) {
        this.propertyCartesianProduct = propertyCartesianProduct;
    }

    @Field(width = 200)
    public String getDefinition() {
        return propertyCartesianProduct.getDefinition().getName();
    }

    @Field(width = 1000, format = Format.STRUCTURED_INFO)
    public Map<String, Object> getProperties() {
        // A new map is built on every call. If two properties share a name, the one met later in
        // iteration replaces the earlier entry.
        Map<String, Object> result = new HashMap<>();

        for (Property property : propertyCartesianProduct.getProperties()) {
            AbstractValueSet abstractValueSet = property.getValueSet();
            // Stripping the fully qualified package prefix shortens the class names that appear in
            // the value set's text.
            result.put(property.getPropertyName(),
                    abstractValueSet.toString().replace("com.marketxs.userxs.common.objects.value.", ""));
        }

        return result;
    }
}
