// Stand-in for the maker's network stack (its Retrofit form): marks a form-encoded body.
package com.bytedance.retrofit2.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface g {}
