package com.bytedance.i18n.common_component.performance.request_preload

/**
 * Names one request that [RequestPreloader] may start early; keys of the same request are equal,
 * and [name] is what the preload events report.
 */
abstract class PreloadCacheKey(val name: String)
