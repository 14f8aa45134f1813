// Stand-in for the maker's region data SDK: the parts the app hands the SDK.
package com.bytedance.ug.sdk.region.data.core

import com.bytedance.ug.sdk.region.data.depend.LocaleProvider
import com.bytedance.ug.sdk.region.data.depend.NetworkRequester
import com.bytedance.ug.sdk.region.data.depend.TaskExecutor

class RegionSdkConfig private constructor(builder: Builder) {
    val taskExecutor: TaskExecutor? = builder.taskExecutor
    val networkRequester: NetworkRequester? = builder.networkRequester
    val regionConfig: RegionConfig? = builder.regionConfig
    val isDebug: Boolean = builder.debug
    val localeProvider: LocaleProvider? = builder.localeProvider

    class Builder {
        internal var taskExecutor: TaskExecutor? = null
        internal var networkRequester: NetworkRequester? = null
        internal var regionConfig: RegionConfig? = null
        internal var debug = false
        internal var localeProvider: LocaleProvider? = null

        fun setTaskExecutor(executor: TaskExecutor) = apply { taskExecutor = executor }
        fun setNetworkRequester(requester: NetworkRequester) = apply { networkRequester = requester }
        fun setRegionConfig(config: RegionConfig) = apply { regionConfig = config }
        fun setDebug(debug: Boolean) = apply { this.debug = debug }
        fun setLocaleProvider(provider: LocaleProvider) = apply { localeProvider = provider }
        fun build() = RegionSdkConfig(this)
    }
}
