package com.bytedance.sdk.bdlynx.template

import com.bytedance.sdk.bdlynx.template.provider.core.CachedTemplate

/**
 * Told whether a card's template loaded.
 */
interface TemplateLoadListener {
    fun onLoadSuccess(cache: CachedTemplate)

    fun onLoadFailed(errorCode: Int)
}
