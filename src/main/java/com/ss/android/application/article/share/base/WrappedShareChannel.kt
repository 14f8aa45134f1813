package com.ss.android.application.article.share.base

import com.ss.android.detailaction.ShareChannel

/**
 * A share channel that carries its own data to show, such as the text of a share through a
 * contact (channel 34).
 */
class WrappedShareChannel(base: ShareChannel, val shareData: ShareData) :
    ShareChannel(34, base.iconRes, base.sortOrder, base.height, base.channelName, base.flags) {

    /** What the channel's item shows under its icon. */
    class ShareData(val displayText: String?)
}
