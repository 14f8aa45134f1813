package com.bytedance.i18n.service

import kotlin.reflect.KClass

/**
 * Binds the annotated class to a service type, as @ServiceBinding does: tools/service_index.py
 * indexes both, so that ClassRegistry hands the class out for the type.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ServiceImpl(
    val value: KClass<*> = Any::class,
    val service: KClass<*> = Any::class
)
