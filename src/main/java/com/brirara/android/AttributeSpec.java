/*
 * Marks a DeviceInfoCollector accessor for AttributeManager. Runtime retention lets getAnnotation
 * find it, and the defaults mean no permission, minimum SDK 8, no maximum SDK, and string type.
 */
package com.brirara.android;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation for methods to collect data from device
 */
@Retention(RetentionPolicy.RUNTIME)
@interface AttributeSpec {
    String name();

    String key();

    String permission() default "NP";

    int minSdk() default 8;

    int maxSdk() default -1;

    Attribute.ReturnType returnType() default Attribute.ReturnType.STRING;

    String defaultValue() default "<n/a>";
}
