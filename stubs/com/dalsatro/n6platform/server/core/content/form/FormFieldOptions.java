// Stand-in for the n6platform host: the settings of one form field, made with its Builder. The stand-in
// keeps the field's name, which subscriptions use as the parameter name; caption, type, width, required
// flag and default value only steer the web console's display and are not kept.
package com.dalsatro.n6platform.server.core.content.form;

public class FormFieldOptions {
    private final String name;

    private FormFieldOptions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        private String name;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder caption(String caption) {
            return this;
        }

        public Builder formFieldType(FormFieldType formFieldType) {
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder required(boolean required) {
            return this;
        }

        public Builder required() {
            return required(true);
        }

        public Builder defaultValue(String defaultValue) {
            return this;
        }

        public FormFieldOptions build() {
            return new FormFieldOptions(name);
        }

        public FormField formField() {
            return new FormField(build());
        }
    }
}
