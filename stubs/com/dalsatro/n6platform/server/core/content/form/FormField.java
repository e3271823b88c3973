// Stand-in for the n6platform host: one field of a form.
package com.dalsatro.n6platform.server.core.content.form;

public class FormField {
    private final FormFieldOptions options;

    public FormField(FormFieldOptions options) {
        this.options = options;
    }

    public FormFieldOptions getOptions() {
        return options;
    }
}
