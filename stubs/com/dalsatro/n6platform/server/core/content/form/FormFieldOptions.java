// Stand-in for the n6platform host: the settings of one form field, made with its Builder.
package com.dalsatro.n6platform.server.core.content.form;

public class FormFieldOptions {
    private final String name;
    private final String caption;
    private final FormFieldType formFieldType;
    private final boolean required;
    private final String defaultValue;

    private FormFieldOptions(Builder builder) {
        this.name = builder.name;
        this.caption = builder.caption;
        this.formFieldType = builder.formFieldType;
        this.required = builder.required;
        this.defaultValue = builder.defaultValue;
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        private String name;
        private String caption;
        private FormFieldType formFieldType = FormFieldType.TEXT;
        private boolean required;
        private String defaultValue;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder caption(String caption) {
            this.caption = caption;
            return this;
        }

        public Builder formFieldType(FormFieldType formFieldType) {
            this.formFieldType = formFieldType;
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder required(boolean required) {
            this.required = required;
            return this;
        }

        public Builder required() {
            return required(true);
        }

        public Builder defaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public FormFieldOptions build() {
            return new FormFieldOptions(this);
        }

        public FormField formField() {
            return new FormField(build());
        }
    }
}
