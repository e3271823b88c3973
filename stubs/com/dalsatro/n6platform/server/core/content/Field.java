// Stand-in for the n6platform host: marks a getter as a column of a content type.
package com.dalsatro.n6platform.server.core.content;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Field {
    int width() default 100;

    Format format() default Format.DEFAULT;

    boolean hidden() default false;

    boolean contentId() default false;
}
