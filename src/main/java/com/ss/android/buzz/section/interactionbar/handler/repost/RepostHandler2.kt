package com.ss.android.buzz.section.interactionbar.handler.repost

import com.bytedance.i18n.di.ServiceBinding

/**
 * Which repost flows are on: reposting at all, from a comment, on and off an article's detail,
 * and whether comment lists take the article-detail style.
 */
interface RepostHandler2 {
    fun isEnabled(): Boolean

    /** Whether the comment panel offers reposts beside comments. */
    fun isAvailable(): Boolean

    fun isRepostEnabled(): Boolean

    fun isCommentRepostEnabled(): Boolean

    fun isRepostPanelEnabled(): Boolean

    fun isEnabledInArticleDetail(): Boolean

    fun isEnabledOutsideArticleDetail(): Boolean

    fun isArticleDetailStyle(): Boolean
}

/** The app's defaults: reposting is on, and a comment is reposted through the repost options dialog. */
@ServiceBinding(RepostHandler2::class)
class DefaultRepostHandler : RepostHandler2 {
    override fun isEnabled() = true

    override fun isAvailable() = true

    override fun isRepostEnabled() = true

    override fun isCommentRepostEnabled() = false

    override fun isRepostPanelEnabled() = true

    override fun isEnabledInArticleDetail() = true

    override fun isEnabledOutsideArticleDetail() = false

    override fun isArticleDetailStyle() = false
}
