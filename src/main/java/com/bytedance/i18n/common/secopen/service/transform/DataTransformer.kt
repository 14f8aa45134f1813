package com.bytedance.i18n.common.secopen.service.transform

/**
 * Turns the arguments of a preload into the data to cache; null means there is nothing to cache.
 */
interface DataTransformer {
    suspend fun transform(args: Array<Any>): Any?
}
