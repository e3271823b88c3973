// Stand-in for the n6platform host: declares a content type that the host's web console shows.
package com.dalsatro.n6platform.server.core.content;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Content {
    String contentType();

    String[] members();

    String category();

    String menuText() default "";

    String sortBy() default "";

    boolean singleResult() default false;

    boolean menuDefault() default false;
}
