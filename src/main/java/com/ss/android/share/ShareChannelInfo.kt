package com.ss.android.share

/**
 * What settings tell of a share channel: its id, name and icon, and the title and short id that
 * the panel shows.
 */
open class ShareChannelInfo(val channelId: String? = null, val channelName: String? = null, val iconRes: Int = 0) {
    var title: String? = null
    var iconKey: String? = null
    var shortId: String? = null
}
