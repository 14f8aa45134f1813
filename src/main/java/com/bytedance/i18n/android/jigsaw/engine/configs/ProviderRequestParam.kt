/*
 * Extends RequestContext with fromLocal, useSg, header and preload fields; cacheEnabled and
 * requestStrategy pass straight to the superclass.
 */
package com.bytedance.i18n.android.jigsaw.engine.configs

import com.ss.android.dataprovider.provider.RequestContext

class ProviderRequestParam(
    val fromLocal: Boolean, val useSg: Boolean = true, val extraHeader: Map<String, String>? = null,
    cacheEnabled: Boolean, requestStrategy: String, var isPreLoad: Boolean = false
) : RequestContext(
    cacheEnabled,
    requestStrategy
)
