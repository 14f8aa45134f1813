// Stand-in for the maker's JS bridge SDK, under its minified name: a parameter taken from the
// call's parameters by name (a), like annotation.BridgeParam.
package com.bytedance.sdk.bridge.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface d {
    String a();
}
