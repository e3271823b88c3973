// Stand-in for the n6platform host: the input form of a content type.
package com.dalsatro.n6platform.server.core.content.form;

import java.util.List;

public class Form {
    private final List<FormField> fields;

    public Form(List<FormField> fields, int columns, boolean submitOnOpen) {
        this.fields = fields;
    }

    public List<FormField> getFields() {
        return fields;
    }
}
