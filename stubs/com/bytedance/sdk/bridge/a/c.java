// Stand-in for the maker's JS bridge SDK, under its minified name: a bridge method (a = name,
// b = privilege, c = sync type), like annotation.BridgeMethod.
package com.bytedance.sdk.bridge.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface c {
    String a();

    String b() default "protected";

    String c() default "ASYNC";
}
