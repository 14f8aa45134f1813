package com.bytedance.i18n.android.feed.settings.config

import com.ss.android.buzz.settings.comment.SpicyFastCommentConfig

/**
 * The value of SpicyFastCommentConfig while the server has sent none.
 */
class SpicyFastCommentConfigDefault {
    fun getDefault(): SpicyFastCommentConfig = SpicyFastCommentConfig()
}
