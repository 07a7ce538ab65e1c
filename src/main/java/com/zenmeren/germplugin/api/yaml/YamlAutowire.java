/*
 * Carries a name, a path and two flags on a type, field or method, kept at runtime so reflection
 * can read them.
 */
package com.zenmeren.germplugin.api.yaml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface YamlAutowire {
    String name() default "";

    String[] path() default "";

    boolean saveComments() default false;

    boolean cover() default false;
}
