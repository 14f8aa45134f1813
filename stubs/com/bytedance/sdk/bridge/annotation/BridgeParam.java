// Stand-in for the maker's JS bridge SDK: a method parameter taken from the call's parameters by name.
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BridgeParam {
    String value();

    boolean required() default false;

    boolean defaultBoolean() default false;

    int defaultInt() default 0;

    String defaultString() default "";
}
