package com.bytedance.sdk.bdlynx.base.resource

/**
 * Gives the accessor of the resource channels under one access key (tag).
 */
interface ResourceProvider {
    fun createAccessor(tag: String?): ChannelAccessor?
}
