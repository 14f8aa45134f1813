package com.ss.android.share

/**
 * The channel of a share panel click that a share helper is made for: its channel info.
 */
open class ShareClickListener(channelId: String? = null, channelName: String? = null) : ShareChannelInfo(channelId, channelName)
