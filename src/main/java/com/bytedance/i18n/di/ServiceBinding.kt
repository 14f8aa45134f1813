package com.bytedance.i18n.di

import kotlin.reflect.KClass

/**
 * Binds the annotated class to a service type, so that [ClassRegistry] hands it out for that type.
 * The build (tools/service_index.py) collects these bindings into ServiceIndex. The service type
 * stands in any one of the elements, as the binding classes name it.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ServiceBinding(
    val value: KClass<*> = Any::class,
    val service: KClass<*> = Any::class,
    val clazz: KClass<*> = Any::class,
    val key: KClass<*> = Any::class,
    val supertype: KClass<*> = Any::class,
    val impl: KClass<*> = Any::class,
    val api: KClass<*> = Any::class,
    val binder: KClass<*> = Any::class,
    val of: Array<KClass<*>> = [],
    val allLayout: KClass<*> = Any::class
)
