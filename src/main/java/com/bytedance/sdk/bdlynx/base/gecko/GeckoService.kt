package com.bytedance.sdk.bdlynx.base.gecko

/**
 * The template channels under each access key, for GeckoTemplateProvider.
 */
interface GeckoService {
    fun getChannelAccessor(accessKey: String?): ChannelAccessor?

    /** A channel: where it lies on disk, and subscribing to its updates. */
    interface ChannelAccessor {
        fun getPath(channel: String): String?

        fun subscribe(channel: String, listener: ChannelListener)
    }
}
