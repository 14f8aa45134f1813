package com.bytedance.i18n.di;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds the annotated class to a service type, so that {@link ClassRegistry} hands it out for
 * that type. The build (tools/service_index.py) collects these bindings into ServiceIndex.
 * The service type stands in any one of the elements, as the binding classes name it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceBinding {
    Class<?>[] value() default {};

    Class<?> service() default Object.class;

    Class<?> clazz() default Object.class;

    Class<?> key() default Object.class;

    Class<?> supertype() default Object.class;

    Class<?> impl() default Object.class;

    Class<?> api() default Object.class;

    Class<?> binder() default Object.class;

    Class<?>[] of() default {};

    Class<?> allLayout() default Object.class;
}
