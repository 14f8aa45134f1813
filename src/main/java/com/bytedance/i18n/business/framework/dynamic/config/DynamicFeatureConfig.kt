package com.bytedance.i18n.business.framework.dynamic.config

/**
 * A module's dynamic feature configuration: the features to preload, prefetch or require, and
 * each feature mapped to the features it depends on. A null list names none.
 */
interface DynamicFeatureConfig {
    fun getPreloadModules(): List<String>?

    fun getPrefetchModules(): List<String>?

    fun getRequiredModules(): List<String>?

    fun getModuleDependencies(): Map<String, List<String>>?
}
