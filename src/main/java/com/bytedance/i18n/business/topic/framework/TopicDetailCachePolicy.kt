/*
 * Registered as a ConfigEntry for the topic module's topic_detail config, it asks for the full
 * cache store and keeps a cache switch that callers can flip. It also merges a server and a local
 * topic Resource into the one to use.
 */
package com.bytedance.i18n.business.topic.framework

import com.bytedance.i18n.common.secopen.service.model.DataCacheChoice
import com.bytedance.i18n.common.secopen.service.config.ConfigEntry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BuzzTopic
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status

@ServiceBinding(ConfigEntry::class)
class TopicDetailCachePolicy : ConfigEntry {
    /**
     * Mutable and false by default, so isCacheEnabled reports false until a caller sets this.
     */
    var cacheEnabled = false
    override fun isCacheEnabled(): Boolean {
        return cacheEnabled
    }

    override fun getDataCacheChoice(): DataCacheChoice {
        return DataCacheChoice.ALL_CACHE_STORE
    }

    override fun getModuleName(): String {
        return "topic"
    }

    override fun getConfigId(): String {
        return "topic_detail"
    }

    // Uses the server result unless it is still loading or failed while the local one can stand in
    fun mergeResource(server: Resource<BuzzTopic>?, local: Resource<BuzzTopic>?): Resource<BuzzTopic>? {
        return when {
            server?.status == Status.SUCCESS -> {
                server
            }
            local?.status == Status.SUCCESS && server?.status == Status.LOADING -> {
                local.copy(status = Status.LOADING)
            }
            local?.status == Status.LOADING && server?.status == Status.LOADING -> {
                local
            }
            // Example: a server ERROR with local data present gives the local data relabelled
            // SUCCESS. With local data null, the else branch returns the server error.
            local?.data != null && server?.status == Status.ERROR -> {
                local.copy(status = Status.SUCCESS)
            }
            else -> server
        }
    }
}
