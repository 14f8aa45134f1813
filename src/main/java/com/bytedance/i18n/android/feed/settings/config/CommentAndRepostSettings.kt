package com.bytedance.i18n.android.feed.settings.config

import com.ss.android.buzz.feed.repost.CommentAndRepostConfig

/**
 * The value of CommentAndRepostConfig while the server has sent none.
 */
class CommentAndRepostSettings {
    fun create(): CommentAndRepostConfig = CommentAndRepostConfig()
}
