// Stand-in for the n6platform host: the kinds of form fields.
package com.dalsatro.n6platform.server.core.content.form;

public enum FormFieldType {
    TEXT, PASSWORD, TEXTAREA
}
