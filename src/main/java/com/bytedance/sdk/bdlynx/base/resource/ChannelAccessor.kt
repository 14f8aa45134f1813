package com.bytedance.sdk.bdlynx.base.resource

/**
 * The resource channels under one access key: where a channel lies on disk, and checking it for
 * an update.
 */
interface ChannelAccessor {
    fun getChannelDir(channel: String): String

    fun checkUpdate(channel: String, listener: ChannelListener)
}
