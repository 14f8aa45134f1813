package com.bytedance.i18n.business.service.feed.lifecycle.model

/**
 * Tells a feed's components that the feed page is created. The params that they put here go with
 * each request of the feed.
 */
class FragmentCreateModel(private val params: MutableMap<String, String>) {
    fun getParams(): MutableMap<String, String> = params
}
