package com.bytedance.sdk.bdlynx.base.resource

/**
 * Told how a resource channel's update check went: whether the channel was updated, and when the
 * check is over.
 */
interface ChannelListener {
    fun onResult(success: Boolean, channel: String?)

    fun onComplete()
}
