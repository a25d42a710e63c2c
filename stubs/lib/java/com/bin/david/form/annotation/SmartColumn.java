/*
 * Stand-in for SmartTable 2.2: marks a field of a row class as a column for AnnotationParser, with
 * its order (id), title and whether equal neighbouring cells merge.
 */
package com.bin.david.form.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SmartColumn {
    int id() default 0;

    String name() default "";

    boolean autoMerge() default false;
}
