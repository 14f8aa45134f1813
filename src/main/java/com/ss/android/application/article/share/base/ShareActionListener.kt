package com.ss.android.application.article.share.base

import com.ss.android.detailaction.ShareChannel

/** Told of a channel that the user shares through: it moves the channel to the front of the panel. */
interface ShareActionListener {
    fun bumpAction(action: ShareChannel)
}
