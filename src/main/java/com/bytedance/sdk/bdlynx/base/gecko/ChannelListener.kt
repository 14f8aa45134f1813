package com.bytedance.sdk.bdlynx.base.gecko

/**
 * Told when a subscribed channel has been updated.
 */
interface ChannelListener {
    fun onUpdate()
}
