/*
 * Declares an annotation, kept at runtime and placed on types, that carries one int value readable
 * by reflection.
 */
package com.ralrevel.xlx.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Activity跳转动画设置
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityTransition {

    int value();
}
