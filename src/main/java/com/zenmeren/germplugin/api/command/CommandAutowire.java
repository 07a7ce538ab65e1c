package com.zenmeren.germplugin.api.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Declares the trigger, arguments and texts of a CommandHandler, read by CommandManager.register
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface CommandAutowire {
    String trigger();

    String[] arguments() default {};

    String description() default "";

    String identity() default "";

    String help() default "";

    String permission() default "";
}
