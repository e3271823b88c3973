// Stand-in for the n6platform host: how the web console renders a content field.
package com.dalsatro.n6platform.server.core.content;

public enum Format {
    DEFAULT, DURATION, STACK_TRACE, STRUCTURED_INFO, INTERNAL_LINK
}
