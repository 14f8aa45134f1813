package com.bytedance.i18n.business.topic.framework.config

import com.bytedance.i18n.business.topic.framework.model.NetworkQueryParams

/**
 * Extra query parameters of the topic detail request: each names the intent extra its value is
 * read from and the query key it is sent under. Bound with ServiceBinding.
 */
interface NetworkQueryConfig {
    fun getQueryParams(): List<NetworkQueryParams>
}
